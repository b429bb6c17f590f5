/*
 * One object implementing several single-method interfaces, with behaviour picked by an int mode.
 * The mode chooses which JCA engine a creates and whether each size getter returns a BasePalette
 * or an ExtendedPalette constant. extract, equal and test ignore the mode. Because the mode is a
 * plain mutable field, changing it after construction switches the branch every later call takes.
 */
package app.tasks2;

import com.google.crypto.tink.shaded.protobuf.h0_2;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

import app.checkin4.CheckInViewModel;
import app.checkin4.ValueHolder;

import app.compare.Comparison;
import app.filter.Filter;
import app.graph.Node;
import app.query.Extractor;
import app.query.Matcher;

import app.theme3.BasePalette;
import app.theme3.ExtendedPalette;

public final class VariantConfig implements com.google.android.gms.location.a_2, h0_2, Filter, Comparison, Extractor, Matcher {
   /**
    * The no-argument constructor leaves mode 0, which takes the default branch of every switch.
    */
   public int mode;

   public VariantConfig() {
      this.mode = 0;
   }

   public VariantConfig(int mode) {
      this.mode = mode;
   }

   // Modes outside the listed ones fall back to mode 14.
   public VariantConfig(int mode, int ignored) {
      // Example: new VariantConfig(26, 0) gets mode 14, while 28 is kept as given.
      switch(mode) {
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 28:
      case 29:
         this.mode = mode;
         return;
      default:
         this.mode = 14;
      }
   }

   /**
    * Returns CheckInViewModel.templateDelegate's value cast to ValueHolder; a value of another
    * type throws ClassCastException.
    */
   public static ValueHolder defaultTemplate() {
      return (ValueHolder) CheckInViewModel.templateDelegate.getValue();
   }

   @Override
   public final Object a(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
      Object instance;
      switch(this.mode) {
      case 7:
         if (provider == null) {
            instance = Cipher.getInstance(algorithm);
         } else {
            instance = Cipher.getInstance(algorithm, provider);
         }

         return instance;
      case 8:
         if (provider == null) {
            instance = KeyFactory.getInstance(algorithm);
         } else {
            instance = KeyFactory.getInstance(algorithm, provider);
         }

         return instance;
      case 9:
         if (provider == null) {
            instance = Mac.getInstance(algorithm);
         } else {
            instance = Mac.getInstance(algorithm, provider);
         }

         return instance;
      default:
         if (provider == null) {
            instance = Signature.getInstance(algorithm);
         } else {
            instance = Signature.getInstance(algorithm, provider);
         }

         return instance;
      }
   }

   /**
    * Like every size getter below, returns a BasePalette constant only for mode 14 and an
    * ExtendedPalette constant for any other mode.
    */
   public final long getBlockSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalError;
      default:
         return ExtendedPalette.toneD;
      }
   }

   @Override
   public final Object extract(Node node) {
      // Reads the node's value field directly, so a null node throws NullPointerException.
      return node.value;
   }

   @Override
   public final boolean equal(Object first, Object second) {
      // Objects.equals treats two nulls as equal and otherwise defers to first.equals(second).
      return Objects.equals(first, second);
   }

   public final long getKeySize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalSecondary;
      default:
         return ExtendedPalette.toneK;
      }
   }

   public final long getIvSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalOnPrimary;
      default:
         return ExtendedPalette.toneC;
      }
   }

   public final long getTagSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalBackground;
      default:
         return ExtendedPalette.toneF;
      }
   }

   public final long getSaltSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalContainer;
      default:
         return ExtendedPalette.toneJ;
      }
   }

   public final long getNonceSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalOutline;
      default:
         return ExtendedPalette.toneG;
      }
   }

   public final long getDigestSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalHighlight;
      default:
         return ExtendedPalette.toneH;
      }
   }

   public final long getCounterSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalTertiary;
      default:
         return ExtendedPalette.toneL;
      }
   }

   public final long getMacSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalShade;
      default:
         return ExtendedPalette.toneM;
      }
   }

   public final long getBufferSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalPrimary;
      default:
         return ExtendedPalette.toneB;
      }
   }

   public final long getPaddingSize() {
      switch(this.mode) {
      case 14:
         return BasePalette.tonalSurface;
      default:
         return ExtendedPalette.toneE;
      }
   }

   @Override
   public final boolean test(Object value) {
      return false;
   }
}
