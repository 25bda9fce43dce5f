/*
 * Runs one drum level as a state machine driven by the platform's update and render calls. The
 * constructor loads the level at GameData.currentRow and currentCol from GameData.grid, wraps a
 * fresh LevelData in a GameState and starts in PregameOptions. In Running, update judges pad
 * strikes against the front note of each lane. It advances the song in steps of board.speed,
 * accumulated from deltaTime, moving notes down, spawning new ones from spawner.grid and counting
 * misses. When the spawner goes active, the run stops and its totals are added to GameData. A
 * failed or finished overlay is then animated and takes touches, and render draws the board
 * beneath it.
 */
package com.velnerio.game.htdxmas;

import java.util.List;

import com.a.a.animation.BonusAnimation;
import com.a.a.animation.IntroAnimation;
import com.a.a.animation.ScoreAnimation;
import com.a.a.platform.Game;
import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Input.TouchEvent;
import com.a.a.platform.Pixmap;
import com.a.a.platform.Screen;
import com.flurry.android.FlurryAgent;

public final class GameScreen2 extends Screen {
    /**
     * Each animated state moves on when its animation finishes: Pausing goes to Paused,
     * DrawingFailedAnimation to ShowingFailedUI, and DrawingLevelFinishedAnimation to
     * ShowingLevelFinishedUI.
     */
    enum State {
        PregameOptions,
        Running,
        Pausing,
        Paused,
        Preview,
        DrawingFailedAnimation,
        ShowingFailedUI,
        DrawingLevelFinishedAnimation,
        ShowingLevelFinishedUI
    }

    /**
     * Set by startLevel and cleared by pauseLevel and resume; update handles strikes and song
     * steps only while this is true and state is Running.
     */
    boolean running = false;
    GameState board;
    State state = State.PregameOptions;
    int pendingFrames = 0;
    /**
     * Pregame buttons plus the next-level button, which is drawn and takes touches only while
     * GameData.canAdvance() is true.
     */
    Button2 startButton = null;
    Button2 previewButton = null;
    Button2 nextLevelButton = null;
    Button2 menuButton = null;

    IntroAnimation failedAnimation;
    BonusAnimation pausingAnimation;

    Pixmap noteImage;
    Pixmap noteHitImage;

    ScoreAnimation levelFinishedAnimation;

    /**
     * Created only when GameData.bestMode is set at construction, and every use below checks
     * GameData.bestMode first.
     */
    LightningAssets flashEffect;

    /**
     * Replaced by nextLevel together with board, so board always wraps the current levelRunner.
     */
    LevelData levelRunner;

    public GameScreen2(Game game) {
        super(game);
        GameData.hasSave = false;

        Graphics g = game.getGraphics();
        AdController.setAdVisible(true);
        AdController.setAdAlignment(13);

        failedAnimation = new IntroAnimation(g, DrumAssets.pauseBackdrop,
                DrumAssets.failBarPixmap, DrumAssets.failBar2Pixmap,
                DrumAssets.failRestartPixmap, DrumAssets.failNextPixmap,
                DrumAssets.failGridPixmap);

        pausingAnimation = new BonusAnimation(g, DrumAssets.pauseBackdrop,
                DrumAssets.pauseBarPixmap, DrumAssets.pauseBackPixmap,
                DrumAssets.pauseNextPixmap, DrumAssets.pauseGridPixmap,
                DrumAssets.pauseRestartPixmap);

        noteImage = g.loadPixmap("Graphics/HitIndicators/note.png",
                PixelFormat.ARGB4444);

        noteHitImage = g.loadPixmap("Graphics/HitIndicators/noteHit.png",
                PixelFormat.ARGB4444);

        levelFinishedAnimation = new ScoreAnimation(g, DrumAssets.careerHighscoreBar,
                DrumAssets.burnoutHighscoreBar, DrumAssets.failRestartPixmap,
                DrumAssets.failNextPixmap, DrumAssets.failGridPixmap,
                DrumAssets.digitsPixmap, DrumAssets.zeroPixmap,
                DrumAssets.starOffPixmap, DrumAssets.starOnPixmap);
                
        if (GameData.bestMode) {
            flashEffect = new LightningAssets(g);
        }

        // currentRow and currentCol are 1-based, so both are lowered by one to index
        // GameData.grid; e.g. row 2, column 3 reads grid[1][2].
        int row = (GameData.currentRow - 1);
        int col = (GameData.currentCol - 1);
        LevelStats stats = GameData.grid[row][col];
        // The backdrop file is named after stats.background, and render draws it first, beneath
        // everything else.
        backdrop = g.loadPixmap(
                "Graphics/Backgrounds/" +
                stats.background + ".png",
                PixelFormat.RGB565);

        GameData.loadDrumKit(g, stats.drumKit);
        DrumAssets.loadKit(stats.soundSet);

        GameData.startPressed = false;

        levelRunner = new LevelData(game);
        levelRunner.loadCurrent();

        // GameState is built on the levelRunner loaded just above, so loadCurrent has to run
        // first.
        board = new GameState(levelRunner);

        // start and stop the track silently, then restore full volume
        DrumAssets.backgroundMusic.setVolume(0);
        DrumAssets.backgroundMusic.play();
        DrumAssets.backgroundMusic.stop();
        DrumAssets.backgroundMusic.setVolume(1);

        // Each button calls back into this screen through GameScreen2.this. The start button
        // begins the run, and the preview button switches to Preview, where update plays the song
        // without judging strikes.
        startButton = new Button2(game, DrumAssets.pregameOptionTwo) {
                @Override public void onClick() {
                    GameScreen2.this.startLevel();
                }
            };
        previewButton = new Button2(game, DrumAssets.pregamePreviewPixmap) {
                @Override public void onClick() {
                    GameScreen2.this.state = State.Preview;
                    GameScreen2.this.board.updateMode();
                }
            };

        nextLevelButton = new Button2(game, DrumAssets.menuNextPixmap) {
                @Override public void onClick() {
                    GameScreen2.this.nextLevel();
                }
            };
        // From PregameOptions, pause() falls through to its last branch, so this button leaves for
        // LevelPickScreen.
        menuButton = new Button2(game, DrumAssets.menuGridPixmap) {
                @Override public void onClick() {
                    GameScreen2.this.pause();
                }
            };

        startButton.setPosition(172, 108);
        previewButton.setPosition(146, 191);
        nextLevelButton.setPosition(284, 189);
        menuButton.setPosition(215, 187);
    }

    /**
     * Entering Running and setting running together open the strike and step handling in update;
     * the ad is hidden for play.
     */
    private void startLevel() {
        state = State.Running;
        AdController.setAdVisible(false);
        running = true;
        board.updateMode();
    }
    
    /**
     * Stops the board and clears running before the pause overlay starts. The animation gets
     * GameData.canAdvance(), and update moves Pausing to Paused once it finishes.
     */
    private void pauseLevel() {
        AdController.setAdVisible(true);
        AdController.setAdAlignment(13);
        running = false;
        board.stop();
        pausingAnimation.start(GameData.canAdvance());
        state = State.Pausing;
    }
    
    /**
     * Does nothing when no next level exists. Otherwise it moves one column right in the same row
     * and repeats the constructor's loading for the new cell. For example, column 3 becomes 4 and
     * loads grid[row][3], after which the screen returns to PregameOptions.
     */
    private void nextLevel() {
        if (!GameData.canAdvance()) return;

        GameData.currentCol++;
        Graphics g = game.getGraphics();
        int row = (GameData.currentRow - 1);
        int col = (GameData.currentCol - 1);
        LevelStats stats = GameData.grid[row][col];
        backdrop = g.loadPixmap(
                "Graphics/Backgrounds/" +
                stats.background + ".png",
                PixelFormat.RGB565);

        GameData.loadDrumKit(g, stats.drumKit);
        DrumAssets.loadKit(stats.soundSet);

        levelRunner = new LevelData(game);
        levelRunner.loadCurrent();

        board = new GameState(levelRunner);

        // The same silent play and stop as in the constructor, leaving the volume at 1 for the new
        // level.
        DrumAssets.backgroundMusic.setVolume(0);
        DrumAssets.backgroundMusic.play();
        DrumAssets.backgroundMusic.stop();
        DrumAssets.backgroundMusic.setVolume(1);

        resetToPregame();
    }
    
    /**
     * Used when a preview ends and by touch areas of the Paused, ShowingFailedUI and
     * ShowingLevelFinishedUI states.
     */
    private void resetToPregame() {
        state = State.PregameOptions;
        board.reset();
    }

    /**
     * In Running this opens the pause overlay, and in Preview it ends the preview and returns to
     * PregameOptions. In Pausing it does nothing, so the animation can finish. Every other state
     * replaces this screen with LevelPickScreen, which is what the touch areas that call this from
     * Paused and the result overlays do.
     */
    @Override
    public void pause() {
        if (state == State.Running) {
            pauseLevel();
        }
        else if (state == State.Preview) {
            board.reset();
            state = State.PregameOptions;
        }
        else if (state != State.Pausing) {
            game.setScreen(new LevelPickScreen(game));
        }
    }

    @Override
    public void present() {}

    @Override
    public void update(float deltaTime) {
        // Fetched once per frame and shared by every state branch below, so a branch entered after
        // a state change in this same call sees the same touches.
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        // Strike handling and song stepping run only while state is Running and running is true.
        if (state != State.Running || !running) {
            ;
        }
        else {
            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                TouchEvent event = touchEvents.get(i);

                // Touch-ups right of x=455 between y=54 and 108 hit the pause icon drawn at
                // (451, 46).
                if (event.type == TouchEvent.TOUCH_UP) {
                    if (event.x > 455 && event.y > 54 && event.y < 108) {
                        pause();
                    }
                }
                
                // Touch-downs are pad strikes; index is -1 off the pads.
                if (event.type == TouchEvent.TOUCH_DOWN) {
                    // index is 0 to 6 on a pad or -1 elsewhere, and padLayout.hitSlot receives it
                    // before any judging, including -1.
                    int index = board.zones.slotAt(event.x, event.y);
                    board.padLayout.hitSlot(index);

                    // judge the first note in the lane behind the touched pad
                    DrumTrack track = board.spawner;
                    int grade;
                    // Grade 1 means the front note is on lane counter 0 and grade 0 means counter
                    // 1. Grade 2 is a strike with nothing to judge, and -1 is a touch off every
                    // pad, which is ignored. Setting note.judged to 1 marks the note, so a
                    // second strike cannot score it again.
                    if (index >= 0 && index < 7) {
                        // slotToPad maps the screen slot to a lane index, which is range-checked
                        // against lanes before use, so an unmapped slot counts as off the pads.
                        int laneIndex = track.layout.slotToPad[index];
                        if (laneIndex >= 0 && laneIndex < track.lanes.size()) {
                            HitCounter lane = track.lanes.get(laneIndex);
                            if (!lane.notes.isEmpty()) {
                                HitNote note = lane.notes.get(0);
                                if (note.judged != 1) {
                                    if (note.counter == 0) {
                                        note.judged = 1;
                                        grade = 1;
                                    }
                                    else if (note.counter == 1) {
                                        note.judged = 1;
                                        grade = 0;
                                    }
                                    else {
                                        grade = 2;
                                    }
                                }
                                else {
                                    grade = 2;
                                }
                            }
                            else {
                                grade = 2;
                            }
                        }
                        else {
                            grade = -1;
                        }
                    }
                    else {
                        grade = -1;
                    }

                    // Points depend on where in the current step the strike lands, with speedScale
                    // the step fraction from 0 to 1. The best timing is the step boundary where a
                    // note moves from counter 1 to 0. Each of the three tiers passed to onHit adds
                    // one to okHits, goodHits or perfectHits.
                    if (grade != -1) {
                        // For counter 0, points fall as the step goes on: perfect runs from 300 to
                        // 200 over 0 to 0.25, good from 200 to 100 up to 0.5, and ok from 101 to 1
                        // up to 1. E.g. speedScale 0.3 gives good with 100 + 100 * (1 - 0.2) =
                        // 180.
                        if (grade == 1) {
                            if (board.speedScale > 0.5) {
                                board.spawner.onHit(index, 1);
                                board.okHits++;
                                board.score += 1 + 100 * (1-2*(board.speedScale-0.5));
                            }
                            else if (board.speedScale > 0.25) {
                                board.spawner.onHit(index, 2);
                                board.goodHits++;
                                board.score += 100 + 100 * (1-4*(board.speedScale-0.25));
                            }
                            else {
                                board.spawner.onHit(index, 3);
                                board.perfectHits++;
                                board.score += 200 + 100 * (1-4*(board.speedScale));
                            }
                        }
                        else if (grade == 0) {
                            if (board.speedScale < 0.5) {
                                board.spawner.onHit(index, 1);
                                board.okHits++;
                                board.score += 1 + 100 * (2*(board.speedScale));
                            }
                            else if (board.speedScale < 0.75) {
                                board.spawner.onHit(index, 2);
                                board.goodHits++;
                                board.score += 100 + 100 * (4*(board.speedScale-0.5));
                            }
                            else {
                                board.spawner.onHit(index, 3);
                                board.perfectHits++;
                                board.score += 200 + 100 * (4*(board.speedScale-0.75));
                            }
                        }
                        else /* grade == 2 */ {
                            // A strike with nothing to judge still reaches onHit, with tier 0, but
                            // changes no count or score here.
                            board.spawner.onHit(index, 0);
                        }
                    }
                }
            }

            // Song time moves only while the board is not paused. Each whole board.speed of
            // fastTimer runs one step, and speedScale keeps the leftover fraction. E.g. speed 0.4
            // and fastTimer 0.9 run two steps and leave 0.1, which gives speedScale 0.25.
            if (!board.paused) {
                board.fastTimer += deltaTime;
                board.speedScale = board.fastTimer / board.speed;
                    
                while (board.fastTimer > board.speed)
                {
                    board.fastTimer -= board.speed;
                    board.speedScale = board.fastTimer / board.speed;
                        
                    { // process
                        DrumTrack spawner = board.spawner;
                        // While careerMode is set, the first step plays the music and clears the
                        // flag, so play runs once per run.
                        if (spawner.careerMode) {
                            DrumAssets.backgroundMusic.play();
                        }
                        spawner.careerMode = false;

                        // update animations and queue hits
                        int laneCount = spawner.lanes.size();
                        for (int i = 0; i < laneCount; i++) {
                            final HitCounter lane = spawner.lanes.get(i);
                            synchronized(lane) {
                                // lane.state counts down by one per step. Once it is at 0 or
                                // below, the lane gets onHit(4) on every step instead.
                                if (lane.state <= 0) {
                                    lane.onHit(4);
                                }
                                else {
                                    lane.state--;
                                }
        
                                // Every step lowers each note's counter by one. A note stays while
                                // its counter is 0 or more, so an unjudged note at 0 can still be
                                // struck for grade 1. Below 0, an unjudged note is reported with
                                // onHit(0), and the note goes back to the pool and leaves the
                                // list. j steps back after a removal, so the next note is not
                                // skipped.
                                for (int j = 0; j < lane.notes.size(); j++) {
                                    HitNote note = lane.notes.get(j);
                                    note.counter--;
                                    
                                    if (note.counter == 0 && note.judged != 1) {
                                        // let it sit
                                    }
                                    else if (note.counter < 0) {
                                        if (note.judged != 1) {
                                            lane.onHit(0);
                                        }
        
                                        lane.pool.free(note);
                                        lane.notes.remove(j);
                                        j--;
                                    }
                                }
                            }
                        }
        
                        // spawn from a row of the song
                        for (int i = 0; i < spawner.grid.length; i++) {
                            // spawner.grid is indexed by lane, then row. Each lane with true at
                            // currentRow spawns a note and resets cooldown to 8. Once currentRow
                            // leaves the row range, the loop stops at the first lane. With
                            // finished set, the volume there follows cooldown / 8, e.g. 4 gives
                            // 0.5. When cooldown drops below 0, the spawner goes active, which
                            // ends stepping below.
                            if (spawner.currentRow >= 0 && spawner.currentRow < spawner.grid[i].length) {
                                if (spawner.grid[i][spawner.currentRow] && i < laneCount) {
                                    spawner.lanes.get(i).spawn();
                                    spawner.cooldown = 8;
                                }
                            }
                            else
                            {
                                if (spawner.finished) {
                                    DrumAssets.backgroundMusic.setVolume((float)spawner.cooldown/(float)8);
                                }
        
                                if (spawner.cooldown < 0) {
                                    spawner.active = true;
        
                                    if (spawner.finished) {
                                        DrumAssets.backgroundMusic.stop();
                                        DrumAssets.backgroundMusic.setVolume(1);
                                    }
                                }
                                break;
                            }
                        }
        
                        // A spawn sets cooldown to 8 before this decrement. So if the last spawn
                        // is on the grid's final row, active is first set nine steps later.
                        spawner.currentRow++;
                        spawner.cooldown--;
        
                        // In bestMode the countdown ticks every step, and after each hi-hat it
                        // restarts at 2, so the sound then plays on every second step.
                        if (GameData.bestMode) {
                            spawner.tickCountdown--;
                            if (spawner.tickCountdown <= 0) {
                                DrumAssets.closedHiHatSound.play();
                                spawner.tickCountdown = 2;
                            }
                        }
                    }
                    
                    { // update metadata
                        // misses totals carriedMisses plus every lane's sum, and reaching
                        // missLimit ends the run with board.failed set. In burnout, a spawner that
                        // went active is reset for another round. That round keeps misses in
                        // carriedMisses, shortens the step by 5%, e.g. 0.4 to 0.38, and asks for a
                        // flash.
                        board.misses = board.carriedMisses;
                        for (int i = 0, count = board.spawner.lanes.size(); i < count; i++) {
                            HitCounter lane = board.spawner.lanes.get(i);
                            board.misses += lane.missHits;
                        }
    
                        if (board.misses >= board.missLimit) {
                            board.failed = true;
    
                            // currentRow -1 lies outside every row, so later steps take the
                            // end-of-song branch, and with finished set they fade the music out.
                            board.spawner.currentRow = -1;
                            board.spawner.finished = true;
                        }
                        else if (board.burnout && board.spawner.active) {
                            board.spawner.reset();
                            board.carriedMisses = board.misses;
                            board.speed *= 0.95f;
                            board.flashRequested = true;
                        }
    
                        // An active spawner ends stepping. paused stops steps in later frames, and
                        // the break drops any whole steps still left in fastTimer.
                        if (board.spawner.active) {
                            board.paused = true;
                            break;
                        }
                    }
                }
            }

            // timer restarts at 0 here, and render then shows the flash for three step lengths,
            // adding a lightning layer after one and after two durations.
            if (GameData.bestMode && board.flashRequested) {
                flashEffect.duration = board.speed;
                flashEffect.flashing = true;
                flashEffect.timer = 0;
                board.flashRequested = false;
            }

            // Runs while board.paused is set and state is still Running. Both outcomes below move
            // state to an animation state, so the run's totals are added to GameData once.
            if (board.paused) {
                AdController.setAdVisible(true);
                AdController.setAdAlignment(10);
                
                GameData.okHits += board.okHits;
                GameData.goodHits += board.goodHits;
                GameData.perfectHits += board.perfectHits;
                GameData.missedHits += board.misses;

                // The score is recorded and unlocks are granted when the run ended without
                // board.failed, or in every bestMode run.
                if (!board.failed || GameData.bestMode) {
                    GameData.recordScore(board.score);
                    FlurryAgent.logEvent("Level_Passed");

                    if (!GameData.bestMode) {
                        if (GameData.isNextCellLocked()) {
                            GameData.unlockNextCell();
                            AdController.showToast("New level unlocked!");
                        }

                        if (GameData.unlocksNewWorlds()) {
                            GameData.unlockNextRow();
                            GameData.unlockRow(3);
                            AdController.showToast("New worlds unlocked!");
                        }
                        
                        if (GameData.checkComplete()) {
                            game.setScreen(new CreditsScreen(game));
                        }
                        else if (!GameData.fullscreen && !GameData.canAdvance()) {
                            new RateDialog(game);
                        }
                    }
                }

                // Outside bestMode, board.failed leads to the failed overlay. start gets true
                // when no next level exists.
                if (board.failed && !GameData.bestMode) {
                    FlurryAgent.logEvent("Level_Failed");

                    if (GameData.canAdvance()) {
                        failedAnimation.start(false);
                    }
                    else {
                        failedAnimation.start(true);
                    }

                    state = State.DrawingFailedAnimation;
                }
                else {
                    state = State.DrawingLevelFinishedAnimation;

                    // bestMode compares against the other best score and normal play against the
                    // current best, and both are cast to int for the score overlay.
                    int bestScore;
                    if (GameData.bestMode) {
                        bestScore = (int)GameData.currentOtherBest();
                    }
                    else {
                        bestScore = (int)GameData.currentBest();
                    }

                    levelFinishedAnimation.setScores(
                            (int)board.score,
                            bestScore,
                            board.perfectHits,
                            board.goodHits,
                            board.okHits,
                            board.misses);

                    levelFinishedAnimation.start(GameData.bestMode, GameData.canAdvance(),
                            GameData.progressFor(board.score),
                            GameData.currentProgress());
                }
            }
        }

        // Preview steps the song like Running but takes no strikes and counts no misses. Each step
        // plays the pad of every lane whose update returns true, so the track plays itself. Lanes
        // past the end of layout.pads are skipped.
        if (state == State.Preview) {
            if (!board.paused) {
                board.fastTimer += deltaTime;
                board.speedScale = board.fastTimer / board.speed;
                    
                while (board.fastTimer > board.speed)
                {
                    board.fastTimer -= board.speed;
                    board.speedScale = board.fastTimer / board.speed;
                        
                    { // process
                        DrumTrack spawner = board.spawner;
                        if (spawner.careerMode) {
                            DrumAssets.backgroundMusic.play();
                        }
                        spawner.careerMode = false;

                        // update animations and play the pads
                        for (int i = 0, len = spawner.lanes.size(); i < len; i++) {
                            HitCounter lane = spawner.lanes.get(i);
        
                            if (lane.update()) {
                                PadLayout layout = spawner.layout;
                                if (i >= layout.pads.size()) continue;
                                DrumPad pad = layout.pads.get(i);
                                
                                pad.play();
                            }
                        }
        
                        // spawn from a row of the song
                        int len = spawner.lanes.size();
                        for (int i = 0; i < spawner.grid.length; i++) {
                            if (spawner.currentRow >= 0 && spawner.currentRow < spawner.grid[i].length) {
                                if (spawner.grid[i][spawner.currentRow] && i < len) {
                                    spawner.lanes.get(i).spawn();
                                    spawner.cooldown = 8;
                                }
                            }
                            else
                            {
                                if (spawner.cooldown < 0) {
                                    spawner.active = true;
        
                                    if (spawner.finished) {
                                        DrumAssets.backgroundMusic.stop();
                                        DrumAssets.backgroundMusic.setVolume(1);
                                    }
                                }
                                break;
                            }
                        }
        
                        spawner.currentRow++;
                        spawner.cooldown--;
                    }

                    if (board.spawner.active) {
                        board.paused = true;
                    }

                    if (board.paused) {
                        break;
                    }
                }
            }

            // When the preview reaches its end, the board is reset and the pregame buttons return.
            if (board.paused) {
                resetToPregame();
            }
        }

        // The branches are separate ifs, so a state set earlier in this call is handled in the
        // same frame. The loop stops at the first button that handles a touch, and the next-level
        // button gets touches only when a next level exists.
        if (state == State.PregameOptions) {
            int len = touchEvents.size();

            for (int i = 0; i < len; i++) {
                TouchEvent event = touchEvents.get(i);

                if (startButton.handleTouch(event) || previewButton.handleTouch(event) || menuButton.handleTouch(event)) { break; }
                if (GameData.canAdvance() && nextLevelButton.handleTouch(event)) { break; }
            }
        }

        // Touch-ups between y 208 and 258 act by x. From 189 to 239 the run resets to pregame, and
        // from 247 to 304 pause() goes to level selection. From 316 to 372 the next level loads
        // when one exists, and right of 415 startLevel resumes the run.
        if (state == State.Paused) {
            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                TouchEvent event = touchEvents.get(i);

                if (event.type == TouchEvent.TOUCH_UP) {
                    if (event.x > 189 && event.y > 208 && event.x < 239 && event.y < 258) {
                        resetToPregame();
                    }
                    
                    if (event.x > 247 && event.y > 208 && event.x < 304 && event.y < 258) {
                        pause();
                    }
                    
                    if (GameData.canAdvance() && event.x > 316 && event.y > 208 && event.x < 372 && event.y < 258) {
                        nextLevel();
                    }
                    
                    if (event.x > 415 && event.y > 208 && event.y < 258) {
                        startLevel();
                    }
                }
            }
        }

        // Touches are ignored until the pause animation finishes and state becomes Paused.
        if (state == State.Pausing) {
            pausingAnimation.update(deltaTime);
            
            if (pausingAnimation.isFinished()) {
                state = State.Paused;
            }
        }

        if (state == State.DrawingFailedAnimation) {
            failedAnimation.update(deltaTime);
            
            if (failedAnimation.isFinished()) {
                state = State.ShowingFailedUI;
            }
        }

        // Areas are between x 376 and 437. With a next level, the bands from the top are reset,
        // next level and pause. Without one, pause sits above reset. Edge values such as y 134
        // fall in no band.
        if (state == State.ShowingFailedUI) {
            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                TouchEvent event = touchEvents.get(i);

                if (event.type == TouchEvent.TOUCH_UP) {
                    if (event.x > 376 && event.x < 437) {
                        if (GameData.canAdvance()) {
                            if (event.y > 75 && event.y < 134) {
                                resetToPregame();
                            }
                            else if (event.y > 134 && event.y < 181) {
                                nextLevel();
                            }
                            else if (event.y > 181 && event.y < 234) {
                                pause();
                            }
                        }
                        else {
                            if (event.y > 118 && event.y < 172) {
                                pause();
                            }
                            if (event.y > 172 && event.y < 233) {
                                resetToPregame();
                            }
                        }
                    }
                }
            }
        }

        if (state == State.DrawingLevelFinishedAnimation) {
            levelFinishedAnimation.update(deltaTime);
            
            if (levelFinishedAnimation.isFinished()) {
                state = State.ShowingLevelFinishedUI;
            }
        }

        // Areas are between x 410 and 460. With a next level, the bands match the failed overlay's
        // order. Without one, reset sits above pause, the reverse of the failed overlay.
        if (state == State.ShowingLevelFinishedUI) {
            int len = touchEvents.size();
            for (int i = 0; i < len; i++) {
                TouchEvent event = touchEvents.get(i);

                if (event.type == TouchEvent.TOUCH_UP) {
                    if (event.x > 410 && event.x < 460) {
                        if (GameData.canAdvance()) {
                            if (event.y > 75 && event.y < 134) {
                                resetToPregame();
                            }
                            else if (event.y > 134 && event.y < 180) {
                                nextLevel();
                            }
                            else if (event.y > 180 && event.y < 235) {
                                pause();
                            }
                        }
                        else {
                            if (event.y > 100 && event.y < 155) {
                                resetToPregame();
                            }
                            if (event.y > 155 && event.y < 218) {
                                pause();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the board and clears running, so a run in progress opens the pause overlay rather than
     * continuing. When the board is paused, the save is written and the music stopped. careerMode
     * is also cleared, so no later step starts the music.
     */
    @Override
    public void resume() {
        board.stop();
        running = false;
        
        if (state == State.Running) {
            pauseLevel();
        }

        if (board.paused) {
            SaveManager.save(game.getFileIO());

            DrumAssets.backgroundMusic.stop();
            board.spawner.careerMode = false;
        }
    }

    /**
     * Layers are drawn back to front. First come the backdrop and, per pad, its idle image, notes,
     * hit highlight and last grade. Then the bestMode flash, then the current state's overlay.
     */
    @Override
    public void render(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(backdrop, 0, 0);

        // pads, falling notes and hit feedback
        PadLayout padLayout = board.padLayout;
        DrumTrack spawner = board.spawner;
        // Notes slide smoothly between steps: each counter value is 20 pixels, and noteOffset runs
        // from -26 at speedScale 0 to -6 at 1. E.g. counter 2 at speedScale 0.5 on a top-row slot
        // draws at 200 - 40 - 16 = 144.
        int noteOffset = (int)(20.0f * board.speedScale) - 26;
        int hitAlpha = (int)(100.0f * board.speedScale);
        int len = padLayout.pads.size();
        for (int i = 0; i < len; i++) {
            DrumPad pad = padLayout.pads.get(i);
            // Lanes are looked up by the pad's list index, so lanes needs at least as many entries
            // as padLayout.pads.
            HitCounter lane = spawner.lanes.get(i);
            HitZones.Slot slot = board.zones.slots[pad.slot];
            g.drawPixmap(pad.idlePixmap, slot.backgroundX, slot.backgroundY);

            int noteCount = lane.notes.size();
            for (int j = 0; j < noteCount; j++) {
                HitNote note = lane.notes.get(j);
                int noteY = slot.topY - note.counter * 20 + noteOffset;
                if (note.counter > 3) {
                    // fade in while far from the pad
                    int alpha = 100 - (int)((note.counter - 3 - board.speedScale) * 16.6);
                    g.drawPixmapAlpha(noteImage, slot.centerX - 11, noteY, alpha);
                }
                else if (note.counter >= 0) {
                    g.drawPixmap(noteImage, slot.centerX - 11, noteY);
                }

                // The pad highlight and note-hit image fade in over the step at counter 1 and fade
                // out over the step at 0, peaking at the boundary where strikes score most.
                if (note.counter == 1) {
                    g.drawPixmapAlpha(pad.hitPixmap, slot.backgroundX, slot.backgroundY, hitAlpha);
                    g.drawPixmapAlpha(noteHitImage, slot.centerX - 11, noteY, hitAlpha);
                }
                else if (note.counter == 0) {
                    g.drawPixmapAlpha(pad.hitPixmap, slot.backgroundX, slot.backgroundY, 100 - hitAlpha);
                    g.drawPixmapAlpha(noteHitImage, slot.centerX - 11, noteY, 100 - hitAlpha);
                }
            }

            // lastHit 0 to 3 picks the missed, ok, good or great image, and any other value draws
            // nothing.
            if (lane.lastHit == 0) {
                g.drawPixmap(DrumAssets.hitMissedPixmap, slot.indicatorX, slot.indicatorY);
            }
            else if (lane.lastHit == 1) {
                g.drawPixmap(DrumAssets.hitOkPixmap, slot.indicatorX, slot.indicatorY);
            }
            else if (lane.lastHit == 2) {
                g.drawPixmap(DrumAssets.hitGoodPixmap, slot.indicatorX, slot.indicatorY);
            }
            else if (lane.lastHit == 3) {
                g.drawPixmap(DrumAssets.hitGreatPixmap, slot.indicatorX, slot.indicatorY);
            }
        }

        // The flash timer advances here in render, by the render deltaTime, and flashing clears
        // once it passes three durations.
        if (GameData.bestMode && flashEffect.flashing) {
            flashEffect.graphics.drawPixmap(flashEffect.lightning1, 0, 0);
            if (flashEffect.timer > flashEffect.duration) {
                flashEffect.graphics.drawPixmap(flashEffect.lightning2, 0, 0);
            }
            if (flashEffect.timer > 2.0f * flashEffect.duration) {
                flashEffect.graphics.drawPixmap(flashEffect.lightning3, 0, 0);
            }
            if (flashEffect.timer > 3.0f * flashEffect.duration) {
                flashEffect.flashing = false;
            }
            flashEffect.timer += deltaTime;
        }

        // Pausing and Paused both draw the pause overlay, and only Pausing advances it, in update.
        if (state == State.Pausing) {
            pausingAnimation.draw();
        }

        // The pregame screen draws its own backdrop over the board, then the buttons.
        if (state == State.PregameOptions) {
            g.drawPixmap(DrumAssets.pregameBackdrop, 0, 0);

            g.drawPixmap(DrumAssets.pregameOptionOne, 0, 0);
            startButton.draw();
            previewButton.draw();
            menuButton.draw();
            if (GameData.canAdvance()) {
                nextLevelButton.draw();
            }
        }

        if (state == State.Running) {
            g.drawPixmap(DrumAssets.pauseButtonPixmap, 451, 46);
        }

        if (state == State.Paused) {
            pausingAnimation.draw();
        }

        // failed level
        if (state == State.DrawingFailedAnimation) {
            failedAnimation.draw();
        }

        if (state == State.ShowingFailedUI) {
            failedAnimation.draw();
        }

        // level finished
        if (state == State.DrawingLevelFinishedAnimation) {
            levelFinishedAnimation.draw();
        }

        if (state == State.ShowingLevelFinishedUI) {
            levelFinishedAnimation.draw();
        }
    }

    @Override
    public void dispose() {
        DrumAssets.backgroundMusic.dispose();
    }
}
