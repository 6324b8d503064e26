package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.friend.FriendRequest;

/** Older names of the callbacks of FriendRequest and CacheLoadTask. */
class ActionRequest {
	interface ActionTask {
		interface ActionCallback extends FriendRequest.ActionCallback {
		}
	}

	interface CacheLoadTask {
		interface CacheLoadListener extends com.nornetia.dnstation.dynamic.friend.CacheLoadTask.CacheLoadListener {
		}
	}
}
