/*
 * Checks the order, the cap and the expiry of HitTargetManager's active list. Hits come either
 * from delivered packets or from direct onPlayerHit calls with no skin. The newest target comes
 * first, a repeat hit moves an existing player back to the top, and the list length is capped by
 * maxTargets.
 */
package com.example.hithud;

import static example.HostExample.ALEX;
import static example.HostExample.KAI;
import static example.HostExample.LOCAL;
import static example.HostExample.deliver;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.HitTargetManager.HitDirection;
import com.example.hithud.HitTargetManager.Target;

import java.util.List;

import net.minecraft.class_8143;

import org.junit.jupiter.api.Test;

class TargetStackTest extends HostTest {
    private static List<String> names() {
        return HitTargetManager.getActiveTargets().stream().map(t -> t.name).toList();
    }

    @Test
    void aRepeatHitMovesThePlayerToTheTopWithTheNewDirection() throws Exception {
        deliver(new class_8143(LOCAL, ALEX));
        deliver(new class_8143(KAI, LOCAL));
        // Alex's second hit, now from the local player, moves him above Kai.
        deliver(new class_8143(ALEX, LOCAL));

        List<Target> active = HitTargetManager.getActiveTargets();
        assertEquals(List.of("Alex", "Kai"), names());
        assertEquals(HitDirection.OUTGOING, active.get(0).direction);
        // A repeat hit also restarts the player's timer, so Alex's elapsed time is below Kai's.
        assertTrue(HitTargetManager.getElapsedSeconds(active.get(0)) < HitTargetManager.getElapsedSeconds(active.get(1)));
    }

    @Test
    void theStackKeepsTheNewestUpToMaxTargetsAndNeverFewerThanOne() {
        config.maxTargets = 2;
        HitTargetManager.onPlayerHit("A", HitDirection.INCOMING, null);
        HitTargetManager.onPlayerHit("B", HitDirection.INCOMING, null);
        HitTargetManager.onPlayerHit("C", HitDirection.INCOMING, null);
        // With a cap of 2, A is dropped when C arrives.
        assertEquals(List.of("C", "B"), names());

        config.maxTargets = 0;
        HitTargetManager.onPlayerHit("D", HitDirection.INCOMING, null);
        // A cap of 0 still keeps one box, the newest.
        assertEquals(List.of("D"), names());
    }

    @Test
    void aBoxLeavesAfterTheTimerPlusTheExitAndTheTimerAppliesToBoxesShown() throws Exception {
        deliver(new class_8143(LOCAL, ALEX));
        // The timer is changed after the hit and is read when the list is queried, so it applies
        // to a box already shown.
        config.timerSeconds = 0;
        // Alex is still listed right after the change, during his exit.
        assertEquals(List.of("Alex"), names());

        Thread.sleep(300);
        // By 300 ms later the box has left.
        assertTrue(names().isEmpty());
    }
}
