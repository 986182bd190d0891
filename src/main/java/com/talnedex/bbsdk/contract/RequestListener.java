package com.talnedex.bbsdk.contract;

/**
 * Receiver interface for receiving event upon success,failure
 */
public interface RequestListener {
	/**
	 * 请求数据成功事件
	 */
	void onSuccess();

	/**
	 * 请求数据失败事件
	 */
	void onFailure(String msg);
}
