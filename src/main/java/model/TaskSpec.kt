package model

import androidx.work.Constraints

/**
 * A piece of work as the constraint trackers see it: the constraints it waits for, which the rules
 * check (plainest reading of what Rule.appliesTo reads; no caller reads more).
 */
class TaskSpec(@JvmField val constraints: Constraints)
