/*
 * Exposes GET and POST endpoints under /dmp/log that turn date-time strings into Timestamps and
 * pass them, with an optional subscriber id, to ServiceLogService. Each result is wrapped in
 * ResponseResult.sucess.
 */
package com.ai.bss.serviceLog.Controller;

import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.serviceLog.service.ServiceLogService;
import com.ai.bss.serviceLog.service.model.ServiceLog;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/dmp/log")
public class ServiceLogController {
	@Autowired
	ServiceLogService serviceLogService;
	
	@ResponseBody
	@RequestMapping(value = "/findServiceLog", method = RequestMethod.GET)
	public ResponseResult findServiceLog(@RequestParam(required=false) Long subscriberId,@RequestParam String invokeTime){
		Timestamp invokeTime2 = TimestampUtils.dateTimeStringToTimestamp(invokeTime);
		return ResponseResult.sucess(serviceLogService.findServiceLog(subscriberId,invokeTime2));
	}
	
	@ResponseBody
	@RequestMapping(value = "/saveServiceLog", method = RequestMethod.POST)
	public ResponseResult saveServiceLog(@RequestBody(required=false) ServiceLog serviceLog){
		// The body is optional, so a request without one saves an otherwise empty ServiceLog.
		if(serviceLog == null){
			serviceLog = new ServiceLog();
		}
		// Any invokeTime sent by the client is replaced with the server's current time, which
		// becomes the stored time.
		serviceLog.setInvokeTime(new Timestamp(System.currentTimeMillis()));  
		serviceLogService.saveServiceLog(serviceLog);
		// Returns the same instance, so the response shows the timestamp that was just set.
		return ResponseResult.sucess(serviceLog);
	}
	@ResponseBody
	@RequestMapping(value = "/findServiceLogByStartTimeAndEndTime", method = RequestMethod.GET)
	public ResponseResult findByStartRowKeyAndStopRowKey(@RequestParam(required=false)Long subscriberId,@RequestParam String startTime,@RequestParam String endTime){
		Timestamp ts = TimestampUtils.dateTimeStringToTimestamp(startTime);
		Timestamp te = TimestampUtils.dateTimeStringToTimestamp(endTime);
		// Start and end strings are converted separately and passed as the two bounds in the order
		// given.
		List<ServiceLog> list =  serviceLogService.findByStartRowKeyAndStopRowKey(subscriberId,ts,te);
		return ResponseResult.sucess(list);
	}
	@ResponseBody
	@RequestMapping(value = "/findServiceLogByStartTimeAndEndTimeForPage", method = RequestMethod.GET)
	public ResponseResult findServiceLogByStartTimeAndEndTimeForPage(@RequestParam(required=false)Long subscriberId,@RequestParam String startTime,@RequestParam String endTime,
			@RequestParam int pageSize,@RequestParam(required=false) String objKey){
		
		Timestamp ts = TimestampUtils.dateTimeStringToTimestamp(startTime);
		Timestamp te = TimestampUtils.dateTimeStringToTimestamp(endTime);
		// objKey is optional and is forwarded as is. The map from the service is returned
		// unchanged.
		Map<String,Object> resultMap = serviceLogService.findByStartRowKeyAndStopRowKeyForPage(subscriberId,ts,te,pageSize,objKey);
		
		return ResponseResult.sucess(resultMap);
	}
}
