/*
 * One-argument callback that casts its argument to the type its kind selects and writes the value
 * into one ProfileView setter.
 */
package app.claim

import account.ProfileView
import profile.Salutation
import java.time.LocalDate
import java.util.NoSuchElementException
import kotlin.jvm.internal.Lambda

class FieldUpdateHandler(private val target:ProfileView, private val kind:Int):Lambda<Unit>(1),(Any?)->Unit{
    override fun invoke(p1:Any?):Unit{
        when(kind){
            0->target.setBirthDate(p1 as LocalDate)
            1->target.setNotificationsEnabled(p1 as Boolean)
            2->target.setNewsletterOptIn(p1 as Boolean)
            3->{val sal=p1 as String
                // Kind 3 finds the Salutation whose salutation text equals the argument and stores
                // that entry's name as gender; no match throws NoSuchElementException.
                val match=Salutation.values().firstOrNull{sal==it.salutation}
                target.setGender(match?.name?:throw NoSuchElementException("Array contains no element matching the predicate."))}
            4->target.setSalutation(p1 as String)
            5->target.setCountryCode(p1 as String)
            6->target.setTitle((p1 as String).trim().toString())
            else->{val s=p1 as String
                // Longer input is ignored; for example "12a45" stores "1245", while "123456"
                // changes nothing.
                if(s.length<=5){
                    val digits=s.filter{it.isDigit()}
                    target.setZipCode(digits)}}}
        return Unit}}
