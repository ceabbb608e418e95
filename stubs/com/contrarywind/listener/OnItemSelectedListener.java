// Stand-in for wheelview (com.contrarywind, not served on Maven Central): told the index the wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
