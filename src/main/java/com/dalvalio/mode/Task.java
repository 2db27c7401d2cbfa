/*
 * Runs one request as an AsyncTask, taking its settings from the param map: the task type, an
 * optional callback tag and an optional "connection". doInBackground fetches the result through
 * DataLoader. onPostExecute passes that result to the listener only while DataLoader's task map
 * still holds this task's key, which is the type's string form followed by the listener's hash
 * code, and it removes the key. runOnUI passes progress to the listener on the UI thread.
 * cancelTask stops the task, disconnects any stored connection and removes the key, so no result
 * is delivered afterwards.
 */
package com.dalvalio.mode;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 定义AsycnTask的实现类Task
 */
public class Task extends AsyncTask<String, Object, Object> {
	public static final String TAG = "HTTP_REQUEST";
	public TaskType mTaskType;
	// 回调listener
	private TaskListener mTaskListener = null;
	// 该task类型需要的参数
	private HashMap<String, Object> mTaskParams = null;
	// 系统的 application content
	private Context mContext;
	public static final String CALLBACK_TAG = "callback_tag";
	private Object mTag;

	/**
	 * 构造函数，只输入依赖content、taskType、参数Map的task构造函数
	 * 
	 * @param context
	 *            : 原content
	 * @param taskListener
	 *            ：该task类型对应的回调listener
	 * @param param
	 *            ：该task类型对应的参数Map
	 * 
	 * 
	 */
	public Task(final Context context, TaskListener taskListener, HashMap<String, Object> param) {
		mContext = context;
		// param must be non-null, and "taskType" must hold a TaskType or nothing. Any other value
		// type throws ClassCastException.
		mTaskType = (TaskType) param.get("taskType");
		mTaskListener = taskListener;
		mTaskParams = param;
		// This value is optional. When it is non-null, onPostExecute calls the three-argument
		// taskFinished and passes it back.
		mTag = param.get(CALLBACK_TAG);
	}

	/**
	 * 返回 listener
	 */
	public TaskListener getListener() {
		return mTaskListener;
	}

	/**
	 * 执行前回调
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mTaskListener != null)
			mTaskListener.taskStarted(mTaskType);
	}

	/**
	 * 进度回调
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// values are expected as (total, current) Integers. A non-Integer first value is ignored,
		// but a missing second value throws.
		if (mTaskListener != null && values[0] instanceof Integer) {
			mTaskListener.taskProgress(mTaskType, (Integer) values[0], (Integer) values[1]);
		}
	}

	/**
	 * 运行在UI线程的回调
	 */
	public void runOnUI(Object... values) {
		// publishProgress is meant to be called from the background work, for example by
		// DataLoader with this Task. It then runs onProgressUpdate on the UI thread.
		publishProgress(values);
	}

	/**
	 * 取消task
	 */
	public void cancelTask() {
		// cancel(true) interrupts the worker. AsyncTask then runs onCancelled instead of
		// onPostExecute, so taskFinished is not called.
		this.cancel(true);
		// Only tasks that are still registered under their key go on to the connection cleanup.
		if (mTaskListener == null
				|| !DataLoader.getInstance(mContext).getTaskMap().containsKey("" + mTaskType + mTaskListener.hashCode())) {
			return;
		} else if (!mTaskParams.containsKey("connection")) {
			return;
		} else {
			if (mTaskParams.get("connection") != null) {
				// The disconnect runs on its own thread, so the calling thread does not wait for
				// the connection to close.
				new Thread() {
					@Override
					public void run() {
						((HttpURLConnection) mTaskParams.get("connection")).disconnect();
					}
				}.start();

				if (mTaskListener != null) {
					mTaskListener.taskIsCanceled(mTaskType);
				}
			}
			// The key is removed even when the stored connection was null, so the task no longer
			// counts as pending.
			DataLoader.getInstance(mContext).getTaskMap().remove("" + mTaskType + mTaskListener.hashCode());
		}
	}

	/**
	 * 异步执行任务
	 */
	@Override
	protected Object doInBackground(String... params) {
		Object resultObj = DataLoader.getInstance(mContext).getResult(mTaskParams, this, true);
		if (resultObj != null) {
			// An Error result is logged by its message. Either way the object is returned
			// unchanged for onPostExecute.
			if (resultObj instanceof Error) {
				Error err = (Error) resultObj;
				System.out.println("result===" + err.getMessage());
			} else {
				System.out.println("result===" + resultObj.toString());
			}
		}
		return resultObj;
	}

	/**
	 * 返回运行时回调，在得到异步请求返回后调用 listener 的接口方法，进行UI的相关更新
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A missing key means the task was cancelled or already removed, so the result is dropped
		// silently.
		if (mTaskListener != null
				&& DataLoader.getInstance(mContext).getTaskMap().containsKey("" + mTaskType + mTaskListener.hashCode())) {
			DataLoader.getInstance(mContext).getTaskMap().remove("" + mTaskType + mTaskListener.hashCode());
			if (result != null) {
				Log.d(TAG, "----result:" + result.toString());
			}
			if (mTag != null) {
				mTaskListener.taskFinished(mTaskType, result, mTag);
			} else {
				mTaskListener.taskFinished(mTaskType, result);
			}
		}
	}
}
