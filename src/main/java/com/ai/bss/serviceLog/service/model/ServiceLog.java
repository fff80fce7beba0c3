/*
 * Holds one service invocation record: subscriber, invocation time, service name and free content,
 * as plain bean properties. The repository writes it to JSON through these getters and setters,
 * and builds its row key from subscriberId and invokeTime.
 */
package com.ai.bss.serviceLog.service.model;

import java.sql.Timestamp;

public class ServiceLog {
	private Long subscriberId;
	/**
	 * Jackson writes this as epoch milliseconds by default, the same number the row key pads to 19
	 * digits.
	 */
	private Timestamp invokeTime;
	private String serviceName;
	private String content;

	public Long getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(Long subscriberId) {
		this.subscriberId = subscriberId;
	}

	public Timestamp getInvokeTime() {
		return invokeTime;
	}

	public void setInvokeTime(Timestamp invokeTime) {
		this.invokeTime = invokeTime;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
