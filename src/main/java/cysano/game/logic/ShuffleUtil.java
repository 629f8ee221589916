/*
 * Fills an int array with 0 to n-1 and shuffles arrays in place by Fisher–Yates swaps from one
 * shared Random.
 */
package cysano.game.logic;

import java.util.Random;

public class ShuffleUtil {
	private static Random random = new Random();
	
	public static void fillIdentity(int[] array) {
		for (int i = 0; i < array.length; i++)
			array[i] = i;
	}
	
	public static void shuffle(int[] array) {
		for (int size = array.length; size > 1; size--) {
			int last = size - 1;

			int r = random.nextInt(size);
			int temp = array[r];
			array[r] = array[last];
			array[last] = temp;
		}
	}
}
