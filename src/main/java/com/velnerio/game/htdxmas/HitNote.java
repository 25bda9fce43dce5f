package com.velnerio.game.htdxmas;

public final class HitNote {
   public int lane = 0;
   /**
    * slot starts at -1, which is outside any valid index.
    */
   public int slot = -1;
}
