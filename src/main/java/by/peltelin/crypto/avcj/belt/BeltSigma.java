/*
 * Compression steps for BeltMD on a 16-int input, where ints 0..7 are the message block and ints
 * 8..15 the chaining value.
 */
package by.peltelin.crypto.avcj.belt;

import java.util.Arrays;

class BeltSigma {

	public static final void S1(int[] arr, int[] u) {
		// u becomes x XOR BeltBlock.enc of x, with arr as enc's second argument, where x is
		// arr[8..11] XOR arr[12..15].
		int[] v = { arr[8], arr[9], arr[10], arr[11] };

		v[0] = v[0] ^ arr[12];
		v[1] = v[1] ^ arr[13];
		v[2] = v[2] ^ arr[14];
		v[3] = v[3] ^ arr[15];
		u[0] = v[0];
		u[1] = v[1];
		u[2] = v[2];
		u[3] = v[3];
		BeltBlock.enc(v, arr);
		u[0] = u[0] ^ v[0];
		u[1] = u[1] ^ v[1];
		u[2] = u[2] ^ v[2];
		u[3] = u[3] ^ v[3];

		Arrays.fill(v, 0);
	}

	public static final void S2(int[] arr, int[] u, int[] s) {
		int[] U = Arrays.copyOf(u, 8);
		int[] U2 = new int[8];
		int[] Sp = new int[4];

		U2[0] = ~U[0];
		U2[1] = ~U[1];
		U2[2] = ~U[2];
		U2[3] = ~U[3];
		U[4] = arr[12];
		U[5] = arr[13];
		U[6] = arr[14];
		U[7] = arr[15];
		U2[4] = arr[8];
		U2[5] = arr[9];
		U2[6] = arr[10];
		U2[7] = arr[11];
		s[0] = arr[0];
		s[1] = arr[1];
		s[2] = arr[2];
		s[3] = arr[3];
		s[4] = arr[4];
		s[5] = arr[5];
		s[6] = arr[6];
		s[7] = arr[7];
		Sp[0] = arr[4];
		Sp[1] = arr[5];
		Sp[2] = arr[6];
		Sp[3] = arr[7];
		// Each output half runs one half of arr[0..7] through enc with a different 8-int array and
		// XORs that input half back in; s[4..7] is then overwritten from Sp.
		BeltBlock.enc(s, U);
		s[0] = s[0] ^ arr[0];
		s[1] = s[1] ^ arr[1];
		s[2] = s[2] ^ arr[2];
		s[3] = s[3] ^ arr[3];
		BeltBlock.enc(Sp, U2);
		Sp[0] = Sp[0] ^ arr[4];
		Sp[1] = Sp[1] ^ arr[5];
		Sp[2] = Sp[2] ^ arr[6];
		Sp[3] = Sp[3] ^ arr[7];
		s[4] = Sp[0];
		s[5] = Sp[1];
		s[6] = Sp[2];
		s[7] = Sp[3];

		Arrays.fill(U2, 0);
		Arrays.fill(Sp, 0);
	}
}
