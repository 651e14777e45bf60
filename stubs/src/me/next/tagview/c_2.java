// Stand-in for the tag-cloud library's (me.next.tagview) tag click listener, under the obfuscated
// name the callers use: a(position) with the tapped tag's position.
package me.next.tagview;

public interface c_2 {

	void a(int position);
}
