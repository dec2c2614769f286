import java.util.Random;

public final class BoundedRandom extends Random {

   // draws 7 random bits until the value lies in [0, bound]; min is not used
   public final int nextIntUpTo(int min, int bound) {
      int value;

      do {
         value = super.next(7);
      } while (value < 0 || value > bound);

      return value;
   }
}
