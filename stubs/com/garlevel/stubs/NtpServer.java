// Stand-in for the NTP time server RewardEngine asks (time-a.nist.gov unless the system property
// dragondefense.timeserver names another host): a small server on 127.0.0.1, port 123, answering from
// this machine's clock with packets built by commons-net.
package com.garlevel.stubs;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

public class NtpServer implements Runnable {
	public static final String HOST = "127.0.0.1";
	public static final int PORT = 123;

	private final DatagramSocket socket;

	private NtpServer(DatagramSocket socket) {
		this.socket = socket;
	}

	/**
	 * Starts answering on a daemon thread. When the port is taken, the server already there is the
	 * one asked, so nothing more starts.
	 */
	public static void start() throws IOException {
		DatagramSocket socket;
		try {
			socket = new DatagramSocket(PORT, InetAddress.getByName(HOST));
		} catch (BindException e) {
			return;
		}
		Thread thread = new Thread(new NtpServer(socket), "NtpServer");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Answers each request with this machine's time as receive and transmit time stamps.
	 */
	public void run() {
		try {
			while (true) {
				DatagramPacket in = new DatagramPacket(new byte[48], 48);
				socket.receive(in);
				TimeStamp received = TimeStamp.getCurrentTime();
				NtpV3Impl request = new NtpV3Impl();
				request.setDatagramPacket(in);

				NtpV3Impl answer = new NtpV3Impl();
				answer.setMode(NtpV3Packet.MODE_SERVER);
				answer.setVersion(NtpV3Packet.VERSION_3);
				answer.setStratum(1);
				answer.setOriginateTimeStamp(request.getTransmitTimeStamp());
				answer.setReceiveTimeStamp(received);
				answer.setReferenceTime(received);
				answer.setTransmitTime(TimeStamp.getCurrentTime());
				DatagramPacket out = answer.getDatagramPacket();
				out.setAddress(in.getAddress());
				out.setPort(in.getPort());
				socket.send(out);
			}
		} catch (IOException e) {
			socket.close();
		}
	}
}
