/*
 * Wraps a payload as a successful response through the sucess factory; an instance made with the
 * default constructor reports failure with null data.
 */
package com.ai.bss.infrastructure.protocol;

public class ResponseResult {
	private boolean success;
	private Object data;

	public static ResponseResult sucess(Object data) {
		ResponseResult result = new ResponseResult();
		result.success = true;
		result.data = data;
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getData() {
		return data;
	}
}
