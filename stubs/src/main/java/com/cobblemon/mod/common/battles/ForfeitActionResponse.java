// Stand-in for the host: the action of forfeiting a battle.
package com.cobblemon.mod.common.battles;

public class ForfeitActionResponse {
}
