/*
 * Zero-argument callback that starts the resend timer on the given AuthCodeView; kind 0 and every
 * other kind make the same call.
 */
package app.claim

import account.AuthCodeView
import kotlin.jvm.internal.Lambda

class ResetTrigger(private val target:AuthCodeView,private val kind:Int):Lambda<Unit>(0),()->Unit{
    override fun invoke():Unit{
        when(kind){
            0->target.startResendTimer()
            else->target.startResendTimer()}
        return Unit}}
