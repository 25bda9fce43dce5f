/*
 * Built from LevelData, it derives a PadLayout from the column mask, a DrumTrack over that layout
 * and empty HitZones. It also keeps the counters that the run's screen reads and writes.
 * updateMode, stop and reset drive the paused flag and the background music around pauses and
 * restarts.
 */
package com.velnerio.game.htdxmas;

/**
 * The board of one level run: its pads, lanes and slots, the fixed-step clock and the score.
 */
public final class GameState {
   /** Misses at which a run ends. */
   static final int MISS_LIMIT = 10;

   public PadLayout padLayout;
   public DrumTrack spawner;
   public HitZones zones;
   /** Step length in seconds; burnout rounds shorten it. */
   public float speed;
   public float fastTimer = 0.0F;
   /** The fraction of the current step gone, 0 to 1. */
   public float speedScale = 0.0F;
   /** The run has ended, is frozen, or has not begun. */
   public boolean paused = true;
   public long score = 0;
   /** Perfect, good and ok hits. */
   public int perfectHits = 0;
   public int goodHits = 0;
   public int okHits = 0;
   /** Misses in all, with those carried over from earlier burnout rounds in carriedMisses. */
   public int misses = 0;
   public int carriedMisses = 0;
   public int missLimit = MISS_LIMIT;
   /** The run ended on too many misses. */
   public boolean failed = false;
   /** Burnout: the song repeats in faster rounds. */
   public boolean burnout;
   /** Asks for a lightning flash. */
   public boolean flashRequested = false;
   /**
    * Holds the level's own step length, so reset can undo burnout speed-ups.
    */
   private final float startSpeed;

   public GameState(LevelData data) {
      this.padLayout = new PadLayout(data.columnMask);
      this.spawner = new DrumTrack(data, this.padLayout);
      this.zones = new HitZones();
      this.speed = this.startSpeed = data.speed;
      this.burnout = data.burnout;
   }

   /**
    * Starts or resumes the clock; in career a song already begun plays on.
    */
   public final void updateMode() {
      this.paused = false;
      // Music is started here only when neither GameData.bestMode nor the track's careerMode is
      // set.
      if(!GameData.bestMode && !this.spawner.careerMode) {
         DrumAssets.backgroundMusic.play();
      }
   }

   /**
    * Pauses the song for the pause overlay; GameScreen2 holds the clock while it is up. paused stays
    * as it is, since a paused board ends the run.
    */
   public final void stop() {
      DrumAssets.backgroundMusic.pause();
   }

   /**
    * Back to the pregame: counters to zero, notes cleared, the song rewound.
    */
   public final void reset() {
      // Everything a run changes goes back to its starting value except missLimit and burnout,
      // which keep theirs.
      this.paused = true;
      this.failed = false;
      this.flashRequested = false;
      this.fastTimer = 0.0F;
      this.speedScale = 0.0F;
      this.speed = this.startSpeed;
      this.score = 0;
      this.perfectHits = 0;
      this.goodHits = 0;
      this.okHits = 0;
      this.misses = 0;
      this.carriedMisses = 0;
      this.spawner.reset();
      // Rewinds but does not start the song; updateMode plays it when the run begins.
      DrumAssets.backgroundMusic.seekToStart();
   }
}
