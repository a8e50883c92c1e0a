/*
 * The heap stores values in the given list, which it keeps rather than copies. a inserts by
 * sifting up, c peeks at the maximum, and d removes the maximum together with any equal copies
 * that reach the root.
 */
package compose.runtime

// Binary max-heap of ints; the largest value is at index 0.
internal class a1_2(list: MutableList<Int> = mutableListOf()) {
  private val a: MutableList<Int> = list

  fun a(i: Int) {
    if (a.isNotEmpty() && (a[0] == i || a[a.lastIndex] == i)) {
      // Skip values equal to the first or last element
      return
    }

    // The new value moves up by shifting parents down into the hole, and it is written once at the
    // end.
    var ix = a.size
    a.add(i)
    while (ix > 0) {
      // This computes (ix-1)/2, the parent index; for ix=4, 5 ushr 1 is 2, and 2 minus 1 gives
      // parent 1.
      val pi = ix.inc().ushr(1).dec()
      val p = a[pi]
      if (i <= p) break
      a[ix] = p
      ix = pi
    }
    a[ix] = i
  }

  fun b(): Boolean = a.isNotEmpty()

  /**
   * first() throws NoSuchElementException when the heap is empty.
   */
  fun c(): Int = a.first()

  fun d(): Int {
    if (a.size <= 0) {
      x("Set is empty")
    }

    val max = a[0]
    // The loop repeats while the root still equals max, so duplicates that got in are removed too.
    while (a.isNotEmpty() && a[0] == max) {
      a[0] = a.last()
      a.removeAt(a.lastIndex)

      var i = 0
      val s = a.size
      val s2 = a.size.ushr(1)
      // Only indices below size/2 have a child; for size 5 these are 0 and 1.
      while (i < s2) {
        val l = a[i]
        // lci is 2i+2 and lpi is 2i+1; for i=1 they are 4 and 3.
        val lci = (i + 1).shl(1)
        val lpi = lci.dec()
        val lp = a[lpi]

        // The child at lci may be missing when it equals size.
        if (lci < s) {
          val rc = a[lci]
          if (rc > lp) {
            if (rc <= l) {
              break
            }

            a[i] = rc
            a[lci] = l

            i = lci
            continue
          }
        }

        if (lp <= l) {
          break
        }

        a[i] = lp
        a[lpi] = l
        i = lpi
      }
    }

    return max
  }
}
