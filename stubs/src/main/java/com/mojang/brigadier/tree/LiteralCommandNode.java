// Stand-in for Brigadier's LiteralCommandNode: what CommandDispatcher.register returns; nothing
// here reads it.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
