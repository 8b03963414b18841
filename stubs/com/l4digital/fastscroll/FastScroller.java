// Stand-in for l4digital fastscroll's FastScroller: holds the SectionIndexer an adapter implements.
package com.l4digital.fastscroll;

/**
 * Only carries the interface; the library's FastScroller is also the scroll bar view.
 */
public class FastScroller {
    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }
}
