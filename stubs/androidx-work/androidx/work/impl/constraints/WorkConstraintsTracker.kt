// Stand-in for androidx.work.impl.constraints.WorkConstraintsTracker (WorkManager 2.9, internal):
// the constraint controllers work specs are tracked by. The list takes the name its callers use.
package androidx.work.impl.constraints

import androidx.work.impl.constraints.controllers.ConstraintController

class WorkConstraintsTracker(@JvmField val rules: List<ConstraintController>)
