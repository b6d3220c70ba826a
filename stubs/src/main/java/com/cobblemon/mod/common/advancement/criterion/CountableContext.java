// Stand-in for the host: the count a countable criterion trigger is fired with.
package com.cobblemon.mod.common.advancement.criterion;

public record CountableContext(int times) {
}
