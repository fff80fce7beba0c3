/*
 * Implements the log service by turning a subscriber id and timestamps into ServiceLog probe
 * objects and handing them to the repositories. Saves and unpaged lookups go through
 * ServiceLogRepository, while paged range reads go through ServiceLogPageRepository.
 */
package com.ai.bss.serviceLog.service.impl;

import com.ai.bss.serviceLog.service.ServiceLogService;
import com.ai.bss.serviceLog.service.model.ServiceLog;
import com.ai.bss.serviceLog.service.repository.ServiceLogPageRepository;
import com.ai.bss.serviceLog.service.repository.ServiceLogRepository;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceLogServiceImpl implements ServiceLogService{
	@Autowired
	ServiceLogRepository serviceLogRepository;
	
	@Autowired
	ServiceLogPageRepository serviceLogPageRepository;
	
	@Override
	public void saveServiceLog(ServiceLog serviceLog) {
		serviceLogRepository.saveServiceLog(serviceLog);
	}

	@Override
	public ServiceLog findServiceLog(Long subscriberId,Timestamp ts) {
		// The lookup key is a fresh ServiceLog carrying only the subscriber id and invoke time,
		// with other fields left at their defaults.
		ServiceLog serviceLog = new ServiceLog();
		serviceLog.setSubscriberId(subscriberId);
		serviceLog.setInvokeTime(ts);
		return serviceLogRepository.findServiceLog(serviceLog);
	}

	@Override
	public List<ServiceLog> findByStartRowKeyAndStopRowKey(Long sid,Timestamp ts,Timestamp te) {
		// Each range bound is its own ServiceLog with the same subscriber id, so start and end
		// differ only in invoke time. A null sid is copied into both.
		ServiceLog startServiceLog = new ServiceLog();
		startServiceLog.setSubscriberId(sid);
		startServiceLog.setInvokeTime(ts);
		ServiceLog endServiceLog = new ServiceLog();
		endServiceLog.setSubscriberId(sid);
		endServiceLog.setInvokeTime(te);
		return serviceLogRepository.findServiceLogByStartRowKeyAndStopRowKey(startServiceLog, endServiceLog);
	}

	@Override
	public Map<String, Object> findByStartRowKeyAndStopRowKeyForPage(
			Long sid,Timestamp ts, Timestamp te,int pageSize,String objKey) {

		ServiceLog startServiceLog = new ServiceLog();
		startServiceLog.setSubscriberId(sid);
		startServiceLog.setInvokeTime(ts);
		ServiceLog endServiceLog = new ServiceLog();
		endServiceLog.setSubscriberId(sid);
		endServiceLog.setInvokeTime(te);
		
		// pageSize and objKey are forwarded unchanged, and the returned map comes straight from
		// the page repository.
		return serviceLogPageRepository.findServiceLogPage(startServiceLog,endServiceLog,pageSize,objKey);
	}
}
