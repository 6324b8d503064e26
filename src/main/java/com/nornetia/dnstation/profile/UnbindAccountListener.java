/*
 * Adds nothing: the unbind request reuses BindAccountListener's handling with the same activity.
 */
package com.nornetia.dnstation.profile;

/** An unbind ends as a bind does: success sets the result, both ways refresh the rows. */
class UnbindAccountListener extends BindAccountListener {

	UnbindAccountListener(BindAccountActivity activity) {
		super(activity);
	}
}
