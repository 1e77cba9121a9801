/*
 * Feeds damage packets through HostExample.deliver, which runs the mixin handlers once on a
 * network thread and once on the caller's thread. It checks which hits become HUD targets. In a
 * packet the first id is the player hit and the second is the attacker: (LOCAL, ALEX) is Alex
 * hitting the local player. Only hits between the local player and another player entity give a
 * target.
 */
package com.example.hithud;

import static example.HostExample.ALEX;
import static example.HostExample.KAI;
import static example.HostExample.LOCAL;
import static example.HostExample.ZOMBIE;
import static example.HostExample.deliver;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.HitTargetManager.HitDirection;
import com.example.hithud.HitTargetManager.Target;

import example.HostExample;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_742;
import net.minecraft.class_8143;
import net.minecraft.class_8685;

import org.junit.jupiter.api.Test;

class HitDetectionTest extends HostTest {
    @Test
    void hitsOnAndByTheLocalPlayerAddBoxes() throws Exception {
        deliver(new class_8143(LOCAL, ALEX));
        deliver(new class_8143(KAI, LOCAL));

        List<Target> active = HitTargetManager.getActiveTargets();
        // Newest first: Kai, hit second, is on top.
        assertEquals(List.of("Kai", "Alex"), active.stream().map(t -> t.name).toList());
        assertEquals(HitDirection.OUTGOING, active.get(0).direction);
        assertEquals(HitDirection.INCOMING, active.get(1).direction);
        // Alex's entity was created with skin textures, so his target carries them.
        assertNotNull(active.get(1).skinTextures);
    }

    @Test
    void otherHitsAreIgnored() throws Exception {
        // Ignored cases: a self-hit, a zombie in either role, two other players, and the unknown
        // id 99 in either role.
        deliver(new class_8143(LOCAL, LOCAL));
        deliver(new class_8143(LOCAL, ZOMBIE));
        deliver(new class_8143(ZOMBIE, LOCAL));
        deliver(new class_8143(ALEX, KAI));
        deliver(new class_8143(LOCAL, 99));
        deliver(new class_8143(99, LOCAL));
        var player = client.field_1724;
        // The player is restored before the world is cleared, so each of the last two packets
        // lacks only one piece of client state.
        client.field_1724 = null;
        deliver(new class_8143(ALEX, LOCAL));
        client.field_1724 = player;
        client.field_1687 = null;
        deliver(new class_8143(ALEX, LOCAL));

        assertTrue(HitTargetManager.getActiveTargets().isEmpty());
    }

    @Test
    void aHitIsReportedOnceFromTheClientThread() throws Exception {
        List<Thread> lookups = new ArrayList<>();
        // Robin's skin lookup records the thread it runs on.
        client.field_1687.addEntity(new class_742(5, "Robin", null) {
            @Override
            public class_8685 method_52814() {
                lookups.add(Thread.currentThread());
                return null;
            }
        });
        deliver(new class_8143(5, LOCAL));

        // Exactly one entry, the test's own thread, shows that the lookup runs once per delivered
        // packet and not on the network pass.
        assertEquals(List.of(Thread.currentThread()), lookups);
    }

    @Test
    void aSkinLookupThatThrowsGivesABoxWithoutAHead() throws Exception {
        // A lookup that throws must not stop the target from being added.
        client.field_1687.addEntity(new class_742(5, "Broken", null) {
            @Override
            public class_8685 method_52814() {
                throw new IllegalStateException("no skin");
            }
        });
        deliver(new class_8143(LOCAL, 5));

        // The target is kept, but with null skin textures.
        assertNull(HitTargetManager.getActiveTargets().get(0).skinTextures);
        Thread.sleep(300);
        class_332 frame = HostExample.frame();
        assertTrue(drawn(frame, "head").isEmpty());
        // text() throws when no such text was drawn, so this call itself asserts that the name is
        // still drawn.
        text(frame, "Broken");
    }
}
