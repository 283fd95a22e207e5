/*
 * Hands the system's app-widget broadcasts to a single RenvaLorWidget instance for rendering.
 */
package com.renvalor.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class RenvaLorWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = RenvaLorWidget()
}
