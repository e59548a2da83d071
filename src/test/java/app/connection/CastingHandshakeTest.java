/*
 * Runs the cast code's discovery and connect handshake inside Robolectric without a network.
 * Announcements go straight into CodeReceiver.handleMessage, and the sink's command port is a
 * ServerSocket on loopback. The first test walks the whole exchange in order: announce, look up by
 * code, connect, read the sender's connect line, answer accept, check that the sink is trusted.
 * The second test checks that a leave announcement removes the sink. Both tests share static
 * singletons, so init resets SinkManager before each one.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrelia.screensender.aircast.RenderApplication;
import com.talrelia.screensender.aircast.settings.Setting;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sink.Sink;
import app.sink.SinkManager;

/**
 * A receiver (sink) announces itself, the sender finds it by its cast code and asks it to cast over
 * its command port. The sink's side runs on a loopback socket with the code's own CommandProcessor.
 */
@RunWith(RobolectricTestRunner.class)
public class CastingHandshakeTest {
    private Context context;

    @Before
    public void init() {
        // Sets up the app's shared state with the test application before any test touches it.
        context = RuntimeEnvironment.getApplication();
        RenderApplication.init(context);
        // SinkManager is a static singleton, so sinks from an earlier test would otherwise still
        // be found.
        SinkManager.Holder.INSTANCE.clear();
    }

    /** fields: [2] code, [3] name, [6] type, [7] 0 = leaving, [8..12] h264, aac, pcm, command, alive ports */
    private static String announcement(String code, String name, String present, int cmdPort) {
        // Fields are joined with #:#; the two "-" fields and type 1 stay the same in every
        // announcement the tests send.
        return "sink#:#castcode#:#" + code + "#:#" + name + "#:#-#:#-#:#1#:#" + present
                + "#:#45972#:#45973#:#45974#:#" + cmdPort + "#:#45976";
    }

    @Test
    public void announcedSinkIsFoundByCodeAndAcceptsTheCast() throws Exception {
        // Port 0 picks any free port, and a backlog of 1 is enough for the single client.
        // try-with-resources closes the socket whatever the result.
        try (ServerSocket commandPort = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            int port = commandPort.getLocalPort();
            // The loopback source address records the sink where commandPort listens.
            CodeReceiver.getInstance().handleMessage(announcement("654321", "Living room TV", "1", port), "127.0.0.1");
            Sink sink = SinkManager.Holder.INSTANCE.findByCode("654321");
            assertEquals("Living room TV", sink.getName());
            assertEquals(port, sink.getCmdPort());

            // A latch lets the test thread wait for onAccepted, which may come from another
            // thread.
            CountDownLatch accepted = new CountDownLatch(1);
            CommandClient client = new CommandClient(context, sink);
            client.setListener(new CommandClient.CommandClientListener() {
                @Override public void onConnecting() {}
                @Override public void onRefused() {}
                @Override public void onBusy() {}
                @Override public void onError() {}
                @Override public void onAccepted() {
                    accepted.countDown();
                }
            });
            client.start();

            BlockingQueue<String> requests = new LinkedBlockingQueue<>();
            // accept blocks until the client started above connects, so client.start() must come
            // first.
            CommandProcessor sinkSide = new CommandProcessor(commandPort.accept(), requests::add);
            sinkSide.start();
            // connect, this sender's cast code and name, source type 3
            assertEquals("connect#:#" + Setting.get().getCastCode() + "#:#" + Setting.get().getName() + "#:#3",
                    requests.poll(5, TimeUnit.SECONDS));

            // The sink's answer; onAccepted must follow within 5 s or the assertion fails.
            sinkSide.sendCommand("accept#:#112233");
            assertTrue(accepted.await(5, TimeUnit.SECONDS));
            // a sink that accepts with its id is remembered as trusted (right after onAccepted)
            for (int i = 0; i < 100 && !Setting.get().isAcceptReceiver("112233"); i++) Thread.sleep(10);
            assertTrue(Setting.get().isAcceptReceiver("112233"));

            client.stop();
            sinkSide.close();
        }
    }

    @Test
    public void sinkAnnouncingItsLeaveIsDropped() {
        // The same code, first announced as present with 1, then again with 0 in the leave field.
        CodeReceiver.getInstance().handleMessage(announcement("111222", "Projector", "1", 45975), "127.0.0.1");
        CodeReceiver.getInstance().handleMessage(announcement("111222", "Projector", "0", 45975), "127.0.0.1");
        // The two announcements differ only in that field, so it alone must drop the sink.
        assertNull(SinkManager.Holder.INSTANCE.findByCode("111222"));
    }
}
