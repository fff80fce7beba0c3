/*
 * Stores service logs in an HBase table through one Table handle opened at construction, creating
 * the table with a single column family if it is absent. Saves and point lookups address one row
 * by the key built from subscriber and invoke time. Range queries scan between two such keys,
 * start inclusive and stop exclusive, so results come back in key order. IO failures surface as
 * UncheckedIOException.
 */
package com.ai.bss.serviceLog.service.repository;

import com.ai.bss.serviceLog.service.model.ServiceLog;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HConstants;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.*;
import org.apache.hadoop.hbase.util.Bytes;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Each log is JSON in one cell; row keys are subscriberId_invokeTime, the millis padded so that keys sort by time.
 */
@Repository
public class ServiceLogRepository {
	private static final TableName TABLE = TableName.valueOf("service_log");
	private static final byte[] FAMILY = Bytes.toBytes("f");
	private static final byte[] COLUMN = Bytes.toBytes("log");
	private final ObjectMapper objectMapper = new ObjectMapper();
	private final Table table;

	/**
	 * The existence check and creation run once here, so the first startup against an empty
	 * cluster creates service_log before any read or write.
	 */
	public ServiceLogRepository(@Value("${hbase.zookeeper.quorum}") String quorum) throws IOException {
		Configuration conf = HBaseConfiguration.create();
		conf.set(HConstants.ZOOKEEPER_QUORUM, quorum);
		Connection connection = ConnectionFactory.createConnection(conf);
		try (Admin admin = connection.getAdmin()) {
			if (!admin.tableExists(TABLE)) {
				admin.createTable(TableDescriptorBuilder.newBuilder(TABLE)
						.setColumnFamily(ColumnFamilyDescriptorBuilder.of(FAMILY)).build());
			}
		}
		table = connection.getTable(TABLE);
	}

	public static String rowKey(ServiceLog serviceLog) {
		// Example: subscriber 2 at 1000 ms gives "2_0000000000000001000". All keys of one
		// subscriber share the "2_" prefix, so a scan between two of them stays within that
		// subscriber. A null invokeTime throws NullPointerException.
		return String.format("%s_%019d", serviceLog.getSubscriberId(), serviceLog.getInvokeTime().getTime());
	}

	public void saveServiceLog(ServiceLog serviceLog) {
		try {
			// A second log with the same subscriber and millisecond maps to the same row and
			// replaces the first.
			Put put = new Put(Bytes.toBytes(rowKey(serviceLog)));
			table.put(put.addColumn(FAMILY, COLUMN, objectMapper.writeValueAsBytes(serviceLog)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public ServiceLog findServiceLog(ServiceLog serviceLog) {
		try {
			Result result = table.get(new Get(Bytes.toBytes(rowKey(serviceLog))));
			// An absent row yields an empty Result, which becomes null rather than an exception.
			return result.isEmpty() ? null : read(result);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<ServiceLog> findServiceLogByStartRowKeyAndStopRowKey(ServiceLog start, ServiceLog stop) {
		// Passing limit 0 returns every row from start's key up to, but not including, stop's key.
		return scan(rowKey(start), rowKey(stop), 0);
	}

	// limit 0: no limit
	List<ServiceLog> scan(String startRow, String stopRow, int limit) {
		// Because the stop row is exclusive, a log stamped exactly at stop's time is left out. The
		// page repository asks for pageSize + 1 rows to learn whether another page follows.
		Scan scan = new Scan().withStartRow(Bytes.toBytes(startRow)).withStopRow(Bytes.toBytes(stopRow)).setLimit(limit);
		List<ServiceLog> list = new ArrayList<>();
		// Try-with-resources closes the scanner even when reading a row fails.
		try (ResultScanner scanner = table.getScanner(scan)) {
			for (Result result : scanner) {
				list.add(read(result));
			}
			return list;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private ServiceLog read(Result result) throws IOException {
		// Expects the cell written by saveServiceLog and parses its JSON back into a ServiceLog.
		return objectMapper.readValue(result.getValue(FAMILY, COLUMN), ServiceLog.class);
	}
}
