/*
 * Starts the Spring Boot application, scanning packages under com.ai for components such as the
 * log controller and service.
 */
package com.ai.bss.serviceLog;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages="com.ai")
public class ServicLogApp {
	public static void main(String[] args) throws Exception {
        SpringApplication.run(ServicLogApp.class, args);
    }
}
