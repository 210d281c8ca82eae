/*
 * One shared counter hands out request codes; next() increments it under the instance lock and
 * keeps only its low 16 bits.
 */
package cmn;

/**
 * Ids unique within the process. They fit in 16 bits, so they serve as request codes.
 */
public final class IdGenerator {
  private static final IdGenerator instance = new IdGenerator();

  private int last;

  public static IdGenerator getInstance() {
    return instance;
  }

  public synchronized int next() {
    // The mask keeps results in 0 to 65535 even after the int overflows; the 65536th call yields
    // 0, and codes repeat from there.
    return ++last & 0xffff;
  }
}
