/*
 * RC4 stream cipher with a built-in key. process builds a fresh state through init, then XORs the
 * input with the keystream from crypt. Because XOR is its own inverse, the same call both encrypts
 * and decrypts.
 */
package app.net.client.id.util;

public class Rc4Cipher {

  public static byte[] process(byte[] content) {
    if (content == null) {

      return null;
    }

    Rc4State rc4State = init("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");
    if (rc4State == null) {
      return null;
    }
    return crypt(content, rc4State);
  }

  /**
   * Works in place: aBytes is overwritten and returned. The state's x and y are saved back, so a
   * later call with the same state continues the same keystream.
   */
  public static byte[] crypt(byte aBytes[], Rc4State state) {
    if (aBytes == null || state == null) {

      return null;
    }
    int i = state.x;
    int j = state.y;

    for(int index = 0; index < aBytes.length; index++) {
      i++;
      i %= 256;
      {
        j = (state.box[i] + j) % 256;
        int temp = state.box[i];
        state.box[i] = state.box[j];
        state.box[j]  = temp;
      }

      int index2 = (state.box[i] + state.box[j]) % 256;
      int mask = state.box[index2];
      aBytes[index] = (byte) (aBytes[index] ^ mask);
    }

    state.x = i;
    state.y = j;

    return aBytes;
  }

  public static Rc4State init(String keys) {
    if (keys == null) {

      return null;
    }
    Rc4State state = new Rc4State();
    for (int i = 0; i < 256; i++) {
      // Starts from the identity permutation 0 to 255, which the key schedule below then shuffles.
      state.box[i] = i;
    }
    state.x = 0;
    state.y = 0;
    int j = 0;
    int k = 0;
    try {
      for (int i = 0; i < 256; i++) {
        j = (keys.charAt(k) + state.box[i] + j) % 256;
        int temp = state.box[i];
        state.box[i] = state.box[j];
        state.box[j] = temp;
        // The key repeats cyclically. An empty key makes charAt throw, which is caught and turned
        // into a null state.
        k = (k + 1) % keys.length();
      }
    } catch (Exception e) {
      return null;
    }
    return state;
  }

  public static class Rc4State {
    public int[] box = new int[256];
    public int x;
    public int y;

    public Rc4State() {
    }
  }
}
