/*
 * Reads a level file into a grid of hit flags and counts the set flags into hitCount. The grid has
 * one row per set bit of the column mask and one entry per millisecond of track length.
 * loadCurrent picks the file from the current world, level and mode and then loads the music,
 * while loadWorld loads any given world and level and leaves the music alone.
 */
package com.velnerio.game.htdxmas;

import android.util.FloatMath;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.a.a.platform.FileIO;
import com.a.a.platform.Game;

public final class LevelData {
   public boolean[][] hits;

   FileIO files;
   Game game;
   public int columnMask = 0;
   public int hitCount = 0;
   public boolean burnout;
   public float speed;

   int levelNumber = 0;

   public LevelData(Game game) {
      this.files = game.getFileIO();
      this.game = game;
   }

   /**
    * Counts the set bits of x. A negative mask still counts correctly, because
    * toBinaryString gives all 32 two's-complement digits.
    */
   private static int countBits(int x) {
      String bits = Integer.toBinaryString(x);

      int count = 0;
      int length = bits.length();

      for(int i = 0; i < length; ++i) {
         if(bits.charAt(i) == '1') {
            ++count;
         }
      }

      return count;
   }

   private void loadFile(String path) {
      try {
         InputStream input = this.files.openAsset(path);
         DataInputStream file = new DataInputStream(input);
         // The header is read in this fixed order, and the packed hit words follow it.
         this.burnout = file.readBoolean();
         this.levelNumber = file.readInt();
         this.columnMask = file.readInt();
         this.speed = file.readFloat();
         int trackLengthInMilliseconds = file.readInt();
         int columns = countBits(this.columnMask);
         // Each row takes ceil(length / 32) words, and its last word holds length % 32 bits, or 32
         // when that is 0. For example, 70 ms gives 3 words of 32, 32 and 6 bits.
         int wordsPerColumn = (int)FloatMath.ceil((float)trackLengthInMilliseconds / 32.0F);
         int wordCount = columns * wordsPerColumn;
         int lastWordBits = trackLengthInMilliseconds % 32;
         if(lastWordBits == 0) {
            lastWordBits = 32;
         }

         this.hits = new boolean[columns][trackLengthInMilliseconds];
         int column = 0;
         int line = 0;

         for(int word = 1; word <= wordCount; ++word) {
            String bitValues;
            if(word % wordsPerColumn != 0) {
               bitValues = toBinary(file.readInt(), 32);
            } else {
               bitValues = toBinary(file.readInt(), lastWordBits);
            }

            int i = 0;

            int size;
            for(size = bitValues.length(); i < size; ++i) {
               if(bitValues.charAt(i) == '0') {
                  this.hits[line][column] = false;
               } else {
                  this.hits[line][column] = true;
                  ++this.hitCount;
               }

               ++column;
               // Once a row is full, the rest of its word is skipped and filling moves on to the
               // next row.
               if(column % trackLengthInMilliseconds == 0) {
                  ++line;
                  column = 0;
                  break;
               }
            }
         }

         file.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * Left-pads with zeros up to targetSize digits; for example, 5 with size 6 gives 000101.
    */
   private static String toBinary(int word, int targetSize) {
      StringBuilder tempSb = new StringBuilder();
      String result = Integer.toBinaryString(word);
      int addZeroesCount = targetSize - result.length();

      for(int i = 0; i < addZeroesCount; ++i) {
         tempSb.append('0');
      }

      return tempSb.append(result).toString();
   }

   public final void loadCurrent() {

      // hitCount is cleared here because loadFile only adds to it. Row 2, level 3 gives
      // Levels/w2l3.lvl, or Levels/Burnout/bw2l3.lvl in best mode. The music name uses the level
      // number read from the file, so it must come after loadFile.
      this.hitCount = 0;
      String _title = GameData.bestMode ? "Burnout/bw" : "w";
      String path = "Levels/" + _title + GameData.currentRow + "l" + GameData.currentCol + ".lvl";
      this.loadFile(path);
      DrumAssets.backgroundMusic = this.game.getAudio().newMusic("Music/level" + this.levelNumber + ".ogg");
   }

   public final void loadWorld(int _world, int _level) {
      this.hitCount = 0;
      this.loadFile("Levels/w" + _world + "l" + _level + ".lvl");
   }
}
