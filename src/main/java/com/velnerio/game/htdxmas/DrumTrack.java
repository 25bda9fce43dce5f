/*
 * Holds the per-lane state for one level's hit grid, with one HitCounter per grid row.
 * Construction arms the track, reset empties every lane and pauses the music, and pad hits are
 * routed to lanes through the pad layout.
 */
package com.velnerio.game.htdxmas;

import java.util.ArrayList;
import java.util.List;

public final class DrumTrack {
   int currentRow = -1;
   int cooldown = 0;
   int tickCountdown = 0;
   public boolean active = true;
   boolean careerMode = false;
   boolean finished = false;
   public List<HitCounter> lanes = new ArrayList<HitCounter>();
   boolean[][] grid = null;
   PadLayout layout;

   public DrumTrack(LevelData data, PadLayout layout) {
      this.grid = data.hits;
      this.layout = layout;
      this.initLanes();
   }

   private void initLanes() {
      int size = this.grid.length;

      for(int i = 0; i < size; ++i) {
         this.lanes.add(new HitCounter());
      }

      // Only a grid with at least one row and one column arms the track. It needs
      // DrumAssets.backgroundMusic to be set already, as LevelData.loadCurrent does.
      if(this.grid.length > 0 && this.grid[0].length > 0) {
         this.active = false;
         this.finished = false;
         DrumAssets.backgroundMusic.setVolume(1.0F);
         this.careerMode = !GameData.bestMode;
         this.currentRow = 0;
      }

   }

   public final void reset() {
      this.currentRow = 0;
      this.active = false;
      this.finished = false;
      DrumAssets.backgroundMusic.setVolume(1.0F);
      this.careerMode = !GameData.bestMode;
      this.cooldown = 8;
      int len = this.lanes.size();

      for(int i = 0; i < len; ++i) {
         HitCounter lane = this.lanes.get(i);

         // Notes go back to the lane's pool and are removed from the end backwards, so removing by
         // index never shifts an entry that has not been visited yet.
         for(int j = lane.notes.size() - 1; j >= 0; --j) {
            HitNote note = lane.notes.get(j);
            lane.pool.free(note);
            lane.notes.remove(j);
         }

         lane.leftHits = 0;
         lane.rightHits = 0;
         lane.perfectHits = 0;
         lane.missHits = 0;
         lane.lastHit = 4;
      }

      DrumAssets.backgroundMusic.pause();
   }

   public final void onHit(int pad, int motion) {
      // Pads outside 0..6 are ignored, as are layout entries that fall outside the lane list, such
      // as a negative one.
      if(pad >= 0 && pad < 7) {
         int lane = this.layout.slotToPad[pad];

         if(lane >= 0 && lane < this.lanes.size()) {
            HitCounter laneObj = this.lanes.get(lane);
            laneObj.onHit(motion);
         }
      }

   }
}
