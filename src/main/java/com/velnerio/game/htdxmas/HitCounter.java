/*
 * Tracks a lane's falling notes using pooled HitNote objects. spawn takes a note from the pool and
 * sets it at the spawn counter. Each update counts every note down one step and returns spent ones
 * to the pool. onHit records a judgement tier and arms the indicator countdown.
 */
package com.velnerio.game.htdxmas;

import java.util.ArrayList;
import java.util.List;

import com.a.a.platform.ObjectPool;

/**
 * One lane of a DrumTrack: its notes, front first, and its hit counts. A note's counter holds
 * the steps left before it reaches the pad.
 */
public final class HitCounter {
   /** Where a new note starts: render's fade-in shows nothing at counter 9. */
   static final int SPAWN_COUNTER = 9;
   /** Steps an indicator stays up. */
   static final int INDICATOR_STEPS = 5;

   public List<HitNote> notes = new ArrayList<HitNote>();
   ObjectPool pool = new ObjectPool(new ObjectPool.Factory() {
      @Override
      public Object create() {
         return new HitNote();
      }
   }, 16);
   int state = 0;
   /** The indicator shown: 0 miss, 1 ok, 2 good, 3 perfect, 4 none. */
   int lastHit = 4;
   int leftHits = 0;
   int rightHits = 0;
   int perfectHits = 0;
   int missHits = 0;

   public final void spawn() {
      HitNote note = (HitNote)this.pool.obtain();
      note.counter = SPAWN_COUNTER;
      // Pooled notes are reused, so every field is reset here, with judged set to -1.
      note.judged = -1;
      this.notes.add(note);
   }

   /**
    * Counts tier 0 miss, 1 ok, 2 good or 3 perfect and shows its indicator; tier 4 clears it.
    */
   public final void onHit(int tier) {
      if(tier == 0) {
         ++this.missHits;
      } else if(tier == 1) {
         ++this.leftHits;
      } else if(tier == 2) {
         ++this.rightHits;
      } else if(tier == 3) {
         ++this.perfectHits;
      }
      this.lastHit = tier;
      if(tier < 4) {
         // state counts the indicator's remaining steps; tier 4 leaves it unchanged.
         this.state = INDICATOR_STEPS;
      }
   }

   /**
    * Moves each note one step and answers true when one reaches the pad.
    */
   public final boolean update() {
      boolean reached = false;
      for(int j = 0; j < this.notes.size(); ++j) {
         HitNote note = this.notes.get(j);
         --note.counter;
         // A note spawned at 9 reaches the pad on the ninth update and is removed on the tenth.
         if(note.counter == 0) {
            reached = true;
         } else if(note.counter < 0) {
            this.pool.free(note);
            this.notes.remove(j);
            // Steps back so the note that slid into slot j is not skipped.
            --j;
         }
      }
      return reached;
   }
}
