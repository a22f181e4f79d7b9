/*
 * Carries the files for one verification upload in two lists of upload items, content and extra,
 * along with a retry flag and a network config that the verify task reads. Items are added one at
 * a time and looked up by type. The setters return the payload, so calls can be chained.
 */
package app.verify.task;

import android.text.TextUtils;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.NetConfig;
import com.veldavan.face.network.upload.UploadManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadPayload
{
	/**
	 * When set, the verify task queues the extra items in the same upload batch as the content
	 * items.
	 */
	public boolean retry;
	public NetConfig netConfig;
	public List<UploadManager.UploadItem> contentItems;
	public List<UploadManager.UploadItem> extraItems;

	public UploadPayload(String sessionId, String didParam)
	{
		// Both lists stay null when sessionId is null or empty, so the add methods need a
		// non-empty sessionId at construction; didParam is not read.
		if (!TextUtils.isEmpty(sessionId))
		{
			// Iteration over a copy-on-write list works on a snapshot, so items added during a
			// loop do not disturb it.
			contentItems = new CopyOnWriteArrayList<>();
			extraItems = new CopyOnWriteArrayList<>();
		}
	}

	/**
	 * Returns the file name of the first item whose type matches, searching content items before
	 * extra items. Returns "" when nothing matches or both lists are null.
	 */
	public String getItemName(int itemType)
	{
		if (contentItems != null)
		{
			for (UploadManager.UploadItem item : contentItems)
			{
				if (item.type == itemType)
				{
					return item.fileName;
				}
			}
		}

		if (extraItems != null)
		{
			for (UploadManager.UploadItem item : extraItems)
			{
				if (item.type == itemType)
				{
					return item.fileName;
				}
			}
		}

		return "";
	}

	public List<UploadManager.UploadItem> getContentItems()
	{
		return contentItems;
	}

	public NetConfig getNetConfig()
	{
		return netConfig;
	}

	public boolean isRetry()
	{
		return retry;
	}

	public void addContentItem(int itemType, String ossDir, String fileName, byte[] fileBytes, OSSConfig configInfo)
	{
		contentItems.add(new UploadManager.UploadItem(itemType, ossDir, fileName, fileBytes, configInfo));
	}

	public List<UploadManager.UploadItem> getExtraItems()
	{
		return extraItems;
	}

	public UploadPayload setRetry(boolean retry)
	{
		this.retry = retry;
		return this;
	}

	public UploadPayload setNetConfig(NetConfig netConfig)
	{
		this.netConfig = netConfig;
		return this;
	}

	public void addExtraItem(int itemType, String ossDir, String fileName, byte[] fileBytes, OSSConfig configInfo)
	{
		extraItems.add(new UploadManager.UploadItem(itemType, ossDir, fileName, fileBytes, configInfo));
	}
}
