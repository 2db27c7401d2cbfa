/*
 * Callbacks Task calls on the UI thread for start, progress, cancellation, and finishing with or
 * without a caller tag.
 */
package com.dalvalio.mode;

public interface TaskListener {

	public void taskStarted(TaskType taskType);

	public void taskFinished(TaskType taskType, Object jsonObject);

	public void taskProgress(TaskType taskType, int total, int current);

	public void taskIsCanceled(TaskType taskType);

	public void taskFinished(TaskType taskType, Object obj, Object tag);
}
