// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which needs a Firebase
// project and Google's servers. Only the members this app calls: with no server, a topic
// subscription completes at once, as a real Task.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    fun subscribeToTopic(topic: String): Task<Void> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
