package app.verify.task;

import android.text.TextUtils;

import com.veldavan.face.config.OSSConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the files for one verification upload, kept in two lists: content items uploaded first and
 * extra items uploaded on their own.
 */
public class UploadPayload
{
	public boolean retry;
	public com.veldavan.face.network.e.a_2 netConfig;
	public List<com.veldavan.face.network.f.a_2.b_2> contentItems;
	public List<com.veldavan.face.network.f.a_2.b_2> extraItems;

	/**
	 * Both lists stay null when sessionId is empty, so the add methods then throw a
	 * NullPointerException. didParam is never read.
	 */
	public UploadPayload(String sessionId, String didParam)
	{
		if (!TextUtils.isEmpty(sessionId))
		{
			contentItems = new CopyOnWriteArrayList<>();
			extraItems = new CopyOnWriteArrayList<>();
		}
	}

	/**
	 * Returns the c field of the first item whose type matches, searching content items before
	 * extra items. Returns "" when nothing matches or both lists are null.
	 */
	public String getItemName(int itemType)
	{
		if (contentItems != null)
		{
			for (com.veldavan.face.network.f.a_2.b_2 item : contentItems)
			{
				if (item.a == itemType)
				{
					return item.c;
				}
			}
		}

		if (extraItems != null)
		{
			for (com.veldavan.face.network.f.a_2.b_2 item : extraItems)
			{
				if (item.a == itemType)
				{
					return item.c;
				}
			}
		}

		return "";
	}

	public List<com.veldavan.face.network.f.a_2.b_2> getContentItems()
	{
		return contentItems;
	}

	public com.veldavan.face.network.e.a_2 getNetConfig()
	{
		return netConfig;
	}

	public boolean isRetry()
	{
		return retry;
	}

	/**
	 * Throws NullPointerException if the payload was built with an empty session id.
	 */
	public void addContentItem(int itemType, String ossDir, String fileName, byte[] fileBytes, OSSConfig configInfo)
	{
		contentItems.add(new com.veldavan.face.network.f.a_2.b_2(itemType, ossDir, fileName, fileBytes, configInfo));
	}

	public List<com.veldavan.face.network.f.a_2.b_2> getExtraItems()
	{
		return extraItems;
	}

	public UploadPayload setRetry(boolean retry)
	{
		this.retry = retry;
		return this;
	}

	public UploadPayload setNetConfig(com.veldavan.face.network.e.a_2 netConfig)
	{
		this.netConfig = netConfig;
		return this;
	}

	public void addExtraItem(int itemType, String ossDir, String fileName, byte[] fileBytes, OSSConfig configInfo)
	{
		extraItems.add(new com.veldavan.face.network.f.a_2.b_2(itemType, ossDir, fileName, fileBytes, configInfo));
	}
}
