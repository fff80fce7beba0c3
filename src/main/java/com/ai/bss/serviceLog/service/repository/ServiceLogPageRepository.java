package com.ai.bss.serviceLog.service.repository;

import com.ai.bss.serviceLog.service.model.ServiceLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ServiceLogPageRepository {
	@Autowired
	ServiceLogRepository serviceLogRepository;

	// "objKey" in the page is the row key where the next page starts, null on the last page.
	public Map<String,Object> findServiceLogPage(ServiceLog start, ServiceLog stop, int pageSize, String objKey) {
		String startRow = objKey == null ? ServiceLogRepository.rowKey(start) : objKey;
		List<ServiceLog> list = serviceLogRepository.scan(startRow, ServiceLogRepository.rowKey(stop), pageSize + 1);
		Map<String,Object> page = new HashMap<>();
		page.put("objKey", list.size() > pageSize ? ServiceLogRepository.rowKey(list.remove(pageSize)) : null);
		page.put("list", list);
		return page;
	}
}
