/*
 * Declares the single method through which a MainActivity instance is injected.
 */
package com.renvalor;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
