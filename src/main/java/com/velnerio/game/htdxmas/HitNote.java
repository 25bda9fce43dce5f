package com.velnerio.game.htdxmas;

public final class HitNote {
   public int counter = 0;
   /**
    * judged starts at -1; judging a note sets it to 1.
    */
   public int judged = -1;
}
