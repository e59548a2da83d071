/*
 * Wraps one multicast socket on a fixed group and port for Wi-Fi datagrams. join must run first:
 * it acquires a Wi-Fi multicast lock, opens the socket and joins the group, keeping all three in
 * public fields that send, receive and leave read. send and receive do nothing while the socket is
 * null. leave leaves the group, closes the socket and releases the lock.
 */
package app.connection;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.talrelia.screensender.aircast.RenderApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * 多路广播客户端组件
 *
 */
public class MulticastClient {

    public WifiManager.MulticastLock lock;
    public MulticastSocket socket;
    public InetAddress group;

    public void join(){
        // 获得WifiManager对象
        WifiManager manager = (WifiManager) RenderApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {

            // 取得MulticastLock对象，放在类的私有变量里以便release
            lock = manager.createMulticastLock("multicast.lock");
            // 引用记算，如果acquire多次，则必须调用多次release
            lock.setReferenceCounted(true);
            // 获取MulticastLock
            lock.acquire();
        }
        try {
            socket = new MulticastSocket(45972);
            // Passing true asks the system to disable loopback, and the system may ignore this
            // hint.
            socket.setLoopbackMode(true);
            group = InetAddress.getByName("239.255.255.250");
            // 加入组播组
            socket.joinGroup(group);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void leave(){
        if(socket != null){
            try {
                socket.leaveGroup(group);
            } catch (IOException e) {
                e.printStackTrace();
            }

            socket.close();

        }
        if (lock != null && lock.isHeld()){
            lock.release();
        }
    }


    public void send(byte[] data){
        if(socket != null){
            try {
                DatagramPacket packet = new DatagramPacket(data, data.length, group, 45972);
                socket.send(packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public DatagramPacket receive(DatagramPacket packet){
        if(socket != null){
            try {
                // Blocks until a datagram arrives and fills the caller's packet in place. The same
                // packet is returned, unchanged if the socket is null or the read fails.
                socket.receive(packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return packet;
    }

}
