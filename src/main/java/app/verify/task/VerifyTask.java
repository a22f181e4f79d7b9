/*
 * Runs one face-verification request: an optional file upload through the shared UploadManager,
 * then a call into HandlerChain with the request params. start() picks the path. When content
 * items exist, they upload on TaskExecutor, and the finish callback either reports an error or
 * goes on to verify(). setParams puts the dispatcher into the params map, and the dispatcher
 * passes each event on to every callback added with addCallback. A static list holds pending tasks
 * in descending priority order.
 */
package app.verify.task;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.HandlerChain;
import com.veldavan.face.network.callback.ZimValidateCallback;
import com.veldavan.face.network.upload.UploadManager;

import face.verify.photinus.AppSession;
import face.verify.photinus.ErrorCodes;
import face.verify.photinus.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VerifyTask
{
	/**
	 * Shared by all tasks; enqueue adds to it and re-sorts it, and clearPending empties it.
	 */
	public static volatile List<VerifyTask> pendingTasks = new CopyOnWriteArrayList<>();
	public UploadPayload payload;
	public int priority = -1;
	public Map<String, Object> params;
	public List<ZimValidateCallback> callbacks = new CopyOnWriteArrayList<>();
	/**
	 * Forwards every validation event to each registered callback in the order they were added;
	 * the upload hooks reach only callbacks that extend VerifyCallbackAdapter.
	 */
	public VerifyCallbackAdapter dispatcher = new VerifyCallbackAdapter()
	{
		@Override
		public void onSuccess()
		{
			for (ZimValidateCallback callback : callbacks)
			{
				callback.onSuccess();
			}
		}

		@Override
		public void onServerError(String errMsg, String errCode)
		{
			for (ZimValidateCallback callback : callbacks)
			{
				callback.onServerError(errMsg, errCode);
			}
		}

		@Override
		public void onError(String errMsg, String errCode)
		{
			for (ZimValidateCallback callback : callbacks)
			{
				callback.onError(errMsg, errCode);
			}
		}

		@Override
		public void onValidateFail(String reason, String errCode, String ext)
		{
			for (ZimValidateCallback callback : callbacks)
			{
				callback.onValidateFail(reason, errCode, ext);
			}
		}

		@Override
		public void onNextVerify(int state, String ext)
		{
			for (ZimValidateCallback callback : callbacks)
			{
				callback.onNextVerify(state, ext);
			}
		}

		@Override
		public boolean onContentUploadFailed(VerifyTask task, List<String> fileNames)
		{
			// Only the last adapter's answer is kept: if the adapters return true and then false,
			// the result is false, and with no adapters it is false.
			boolean result = false;
			for (ZimValidateCallback callback : callbacks)
			{
				if (callback instanceof VerifyCallbackAdapter)
				{
					result = ((VerifyCallbackAdapter) callback).onContentUploadFailed(VerifyTask.this, fileNames);
				}
			}

			return result;
		}

		@Override
		public void onContentUploadSuccess()
		{
			for (ZimValidateCallback callback : callbacks)
			{
				if (callback instanceof VerifyCallbackAdapter)
				{
					((VerifyCallbackAdapter) callback).onContentUploadSuccess();
				}
			}
		}

		@Override
		public boolean onExtraContentUploadFailed()
		{
			boolean result = false;
			for (ZimValidateCallback callback : callbacks)
			{
				if (callback instanceof VerifyCallbackAdapter)
				{
					result = ((VerifyCallbackAdapter) callback).onExtraContentUploadFailed();
				}
			}

			return result;
		}

		@Override
		public void onExtraContentUploadSuccess()
		{
			for (ZimValidateCallback callback : callbacks)
			{
				if (callback instanceof VerifyCallbackAdapter)
				{
					((VerifyCallbackAdapter) callback).onExtraContentUploadSuccess();
				}
			}
		}
	};

	/**
	 * Null tasks are ignored, and the whole list is re-sorted after each add. For a task with
	 * priority 1 compared to one with priority 5, compare returns 5 - 1 = 4 > 0, so the priority-5
	 * task sorts ahead.
	 */
	public static void enqueue(VerifyTask task)
	{
		if (task == null)
		{
			return;
		}

		pendingTasks.add(task);
		if (pendingTasks.size() > 1)
		{
			// Highest priority first
			Collections.sort(pendingTasks, new Comparator<VerifyTask>()
			{
				@Override
				public int compare(VerifyTask first, VerifyTask second)
				{
					return second.getPriority() - first.getPriority();
				}
			});
		}
	}

	/**
	 * With no params, the failure goes straight to the dispatcher; otherwise the params and their
	 * "callback" entry, cast to APICallback, are handed to HandlerChain.
	 */
	private void verify()
	{
		if (params == null)
		{
			RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "VerifyTask", "msg", "verifyNull");
			dispatcher.onError(ErrorCodes.VERIFY_NULL, null);
			return;
		}

		HandlerChain.getInstance().handleUpload(params, (APICallback) params.get("callback"));
	}

	/**
	 * Logs how many tasks were still pending before it empties the shared list.
	 */
	public static void clearPending()
	{
		if (pendingTasks.size() > 0)
		{
			RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "VerifyTask", "leftTask", String.valueOf(pendingTasks.size()));
		}

		pendingTasks.clear();
	}

	public Map<String, Object> getParams()
	{
		return params;
	}

	/**
	 * Content uploads run on TaskExecutor and reach verify() from the upload's finish callback.
	 * With no payload or no content items, verify() runs at once on the calling thread.
	 */
	public void start()
	{
		if (payload != null && payload.getContentItems() != null && payload.getContentItems().size() > 0)
		{
			TaskExecutor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					uploadContent();
				}
			});
		}
		else
		{
			verify();
		}
	}

	/**
	 * Uploads only the extra items and reports through the dispatcher's extra-content hooks.
	 * Unlike uploadContent, it never calls verify(), and it returns silently when payload is null.
	 */
	public void uploadExtraContent()
	{
		if (payload == null)
		{
			return;
		}

		// UploadManager is a shared singleton, so it is cleared first to drop items queued by an
		// earlier upload.
		UploadManager.getInstance().clear();
		if (payload.getExtraItems() != null && payload.getExtraItems().size() > 0)
		{
			for (UploadManager.UploadItem item : payload.getExtraItems())
			{
				UploadManager.getInstance().add(item);
			}
		}

		UploadManager.getInstance().upload(AppSession.getInstance().getSessionId(), new UploadManager.UploadCallback()
		{
			// Holds the code mapped from the most recent failing file, and stays DEFAULT if no
			// file fails.
			public String code = ErrorCodes.DEFAULT;

			@Override
			public boolean onUploadSuccess(int fileCode, String ossDir, String display)
			{
				return false;
			}

			@Override
			public boolean onUploadError(int fileCode, String ossDir, String fileName, String errMsg)
			{
				code = errorCodeToString(fileCode);
				RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", String.valueOf(fileCode), "fileName", fileName, "errMsg", errMsg, "errCode", code);
				return false;
			}

			@Override
			public void onFinish(int totalSuc, int totalError)
			{
				if (totalSuc == totalError)
				{
					RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", String.valueOf(totalError));
					dispatcher.onExtraContentUploadSuccess();
				}
				else
				{
					RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileFailed", "count", String.valueOf(totalError), "code", code);
					dispatcher.onExtraContentUploadFailed();
				}
			}
		});
	}

	public VerifyTask addCallback(ZimValidateCallback callback)
	{
		callbacks.add(callback);
		return this;
	}

	// Maps an upload error code to the reported error code
	private String errorCodeToString(int code)
	{
		// For example, 2 yields NETWORK, 1 yields TIMEOUT, and a code such as 3 falls through to
		// UNKNOWN.
		String result;
		if (code == 0)
		{
			result = ErrorCodes.DEFAULT;
		}
		else if (code == 2)
		{
			result = ErrorCodes.NETWORK;
		}
		else if (code == 1)
		{
			result = ErrorCodes.TIMEOUT;
		}
		else if (code == 5)
		{
			result = ErrorCodes.AUTH;
		}
		else if (code == 6)
		{
			result = ErrorCodes.SERVER;
		}
		else
		{
			result = ErrorCodes.UNKNOWN;
		}

		return result;
	}

	/**
	 * Uploads the content items, and also the extra items when the payload is a retry, then hands
	 * over to verify() unless a callback asks to stop.
	 */
	private void uploadContent()
	{
		if (payload == null)
		{
			RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "VerifyTask", "errMsg", "uploadOSSContentNull");
			return;
		}

		UploadManager.getInstance().clear();
		if (payload.getContentItems() != null && payload.getContentItems().size() > 0)
		{
			for (UploadManager.UploadItem item : payload.getContentItems())
			{
				UploadManager.getInstance().add(item);
			}
		}

		if (payload.isRetry() && payload.getExtraItems() != null && payload.getExtraItems().size() > 0)
		{
			for (UploadManager.UploadItem item : payload.getExtraItems())
			{
				UploadManager.getInstance().add(item);
			}
		}

		UploadManager.getInstance().upload(AppSession.getInstance().getSessionId(), new UploadManager.UploadCallback()
		{
			public String code = ErrorCodes.DEFAULT;
			public List<String> fileNames = new ArrayList<>();

			@Override
			public boolean onUploadSuccess(int fileCode, String ossDir, String fileName)
			{
				return false;
			}

			@Override
			public boolean onUploadError(int fileCode, String ossDir, String fileName, String errMsg)
			{
				code = errorCodeToString(fileCode);
				// Failed files are keyed as "/dir/name", so ossDir "a" with fileName "b.jpg" gives
				// "/a/b.jpg"; these keys are passed to onContentUploadFailed.
				String nameKey = "/" + ossDir + "/" + fileName;
				fileNames.add(nameKey);
				// A file name starting with the configured chameleon prefix overrides the mapped
				// code, which later keeps the retry flag from being set.
				if (fileName != null && fileName.startsWith(AppSession.getInstance().getConfig().chameleonFileNamePrefix))
				{
					code = ErrorCodes.CHAMELEON_FILE;
				}

				RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", String.valueOf(fileCode), "fileName", fileName, "errMsg", errMsg, "errCode", code);
				// A case-insensitive "InvalidAccessKeyId" message reports INVALID_ACCESS_KEY to
				// the callbacks immediately and returns true to the upload manager.
				if ("InvalidAccessKeyId".equalsIgnoreCase(errMsg))
				{
					dispatcher.onError(ErrorCodes.INVALID_ACCESS_KEY, errMsg);
					return true;
				}

				return false;
			}

			@Override
			public void onFinish(int totalSuc, int totalError)
			{
				if (totalSuc == totalError)
				{
					RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", String.valueOf(totalError));
					dispatcher.onContentUploadSuccess();
					// Clears the retry flag in the same two places where the failure branch sets
					// it.
					payload.getNetConfig().setOssErrorRetry(false);
					if (params != null)
					{
						params.put("ossErrorRetry", false);
					}
				}
				else
				{
					RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileFailed", "count", String.valueOf(totalError), "code", code);
					// If the last adapter callback returns true, the error is reported with the
					// latest failing file's code and verify() is skipped.
					if (dispatcher.onContentUploadFailed(VerifyTask.this, fileNames))
					{
						dispatcher.onError(code, null);
						return;
					}

					// For any failure other than a chameleon file, the retry flag is set in both
					// the network config and params, so the verify request carries it.
					if (!ErrorCodes.CHAMELEON_FILE.equals(code))
					{
						payload.getNetConfig().setOssErrorRetry(true);
						if (params != null)
						{
							params.put("ossErrorRetry", true);
						}
					}
				}

				verify();
			}
		});
	}

	public int getPriority()
	{
		return priority;
	}

	public VerifyTask setPayload(UploadPayload payload)
	{
		this.payload = payload;
		return this;
	}

	/**
	 * Expects a non-null map. A value under "zimValidateCallback" that is not a
	 * ZimValidateCallback is still removed, its ClassCastException is recorded, and the dispatcher
	 * takes the key.
	 */
	public VerifyTask setParams(Map<String, Object> params)
	{
		this.params = params;
		// The caller's callback is registered here and replaced by the dispatcher
		try
		{
			if (params.containsKey("zimValidateCallback"))
			{
				addCallback((ZimValidateCallback) params.remove("zimValidateCallback"));
			}
		}
		catch (Throwable t)
		{
			RecordService.getInstance().recordException(t);
		}

		params.put("zimValidateCallback", dispatcher);
		return this;
	}

	/**
	 * The default hooks return false or do nothing, so a subclass need override only the upload
	 * events it handles.
	 */
	public abstract static class VerifyCallbackAdapter implements ZimValidateCallback
	{

		public boolean onContentUploadFailed(VerifyTask task, List<String> fileNames)
		{
			return false;
		}

		public boolean onExtraContentUploadFailed()
		{
			return false;
		}

		public void onContentUploadSuccess()
		{
		}

		public void onExtraContentUploadSuccess()
		{
		}
	}
}
