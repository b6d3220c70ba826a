// Stand-in for the host: whether one criterion is done.
package net.minecraft.advancements;

public class CriterionProgress {
    private boolean done;

    public boolean isDone() {
        return done;
    }

    public boolean grant() {
        boolean changed = !done;
        done = true;
        return changed;
    }
}
