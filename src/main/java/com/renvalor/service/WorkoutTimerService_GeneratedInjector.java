/*
 * Declares the method a component uses to inject dependencies into an existing
 * WorkoutTimerService.
 */
package com.renvalor.service;

public interface WorkoutTimerService_GeneratedInjector {
  void injectWorkoutTimerService(WorkoutTimerService workoutTimerService);
}
