/*
 * Exercises the log endpoints end to end through MockMvc against an HBase mini cluster that starts
 * before the Spring context. The cluster's ZooKeeper port becomes hbase.zookeeper.quorum, so the
 * repository connects to it when it is built. Each test saves under its own subscriber id, so the
 * shared table does not mix results between tests. Responses are checked through their data field.
 */
package com.ai.bss.serviceLog;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ai.bss.serviceLog.service.model.ServiceLog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class ServiceLogControllerTest {
	static final HBaseTestingUtility hbase = new HBaseTestingUtility();
	/**
	 * The window spans 2000 to 2100, so any log saved now falls inside it.
	 */
	static final String ALL = "&startTime=2000-01-01 00:00:00&endTime=2100-01-01 00:00:00";

	@Autowired
	MockMvc mvc;
	@Autowired
	ObjectMapper objectMapper;

	@DynamicPropertySource
	static void hbase(DynamicPropertyRegistry registry) throws Exception {
		// The cluster has to be running before the property is registered, because its client port
		// is only known once it has started.
		hbase.startMiniCluster();
		registry.add("hbase.zookeeper.quorum", () -> "localhost:" + hbase.getZkCluster().getClientPort());
	}

	JsonNode data(MockHttpServletRequestBuilder request) throws Exception {
		// Any status other than 200 fails the test before the body is parsed.
		String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		return objectMapper.readTree(body).get("data");
	}

	ServiceLog save(long subscriberId, String content) throws Exception {
		// Sleeping 2 ms gives consecutive saves distinct millisecond stamps, and so distinct row
		// keys in a fixed order.
		Thread.sleep(2);
		// The invokeTime of 0 is replaced by the server, as the assertion below checks. The
		// content is spliced in raw, so it must not contain quotes.
		String log = "{\"subscriberId\":" + subscriberId + ",\"invokeTime\":0,\"content\":\"" + content + "\"}";
		return objectMapper.treeToValue(data(post("/dmp/log/saveServiceLog").contentType(MediaType.APPLICATION_JSON).content(log)), ServiceLog.class);
	}

	@Test
	void saveAndFind() throws Exception {
		long before = System.currentTimeMillis();
		ServiceLog saved = save(1, "a");
		assertTrue(saved.getInvokeTime().getTime() >= before);
		String find = "/dmp/log/findServiceLog?subscriberId=1&invokeTime=";
		// Timestamp.toString prints fractional seconds, which parse back to the same millisecond,
		// so the lookup hits the saved row.
		assertEquals("a", data(get(find + saved.getInvokeTime())).get("content").asText());
		// A time with no log returns null data, not an error status.
		assertTrue(data(get(find + "2001-01-01 00:00:00")).isNull());
	}

	@Test
	void rangeInTimeOrder() throws Exception {
		save(2, "first");
		// Subscriber 3 is saved between the two logs of subscriber 2 to show that the range
		// excludes other subscribers while keeping time order.
		save(3, "other");
		save(2, "second");
		JsonNode list = data(get("/dmp/log/findServiceLogByStartTimeAndEndTime?subscriberId=2" + ALL));
		assertEquals(List.of("first", "second"), list.findValuesAsText("content"));
	}

	@Test
	void pages() throws Exception {
		save(4, "a");
		save(4, "b");
		// With pageSize 1 and two logs, the scan fetches [a, b], keeps a, and returns b's key as
		// objKey. The second request starts at b and finds no successor, so its objKey is null.
		String page = "/dmp/log/findServiceLogByStartTimeAndEndTimeForPage?subscriberId=4&pageSize=1" + ALL;
		JsonNode first = data(get(page));
		assertEquals(List.of("a"), first.get("list").findValuesAsText("content"));
		JsonNode last = data(get(page + "&objKey=" + first.get("objKey").asText()));
		assertEquals(List.of("b"), last.get("list").findValuesAsText("content"));
		assertTrue(last.get("objKey").isNull());
	}

	@Test
	void missingParameter() throws Exception {
		// Leaving out invokeTime is rejected with 400.
		mvc.perform(get("/dmp/log/findServiceLog?subscriberId=1")).andExpect(status().isBadRequest());
	}
}
