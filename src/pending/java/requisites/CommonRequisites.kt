package requisites

import app.registration.requisites.PersonalRequisites
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import com.zenberel.delivery.model.user.requisites.structure.InfoRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

/**
 * The requisites that every country shares, under the names the profile settings use; they are
 * the objects of [PersonalRequisites].
 */
object CommonRequisites {
    private val personal = PersonalRequisites.INSTANCE

    val firstName: TextRequisite get() = personal.name
    val lastName: TextRequisite get() = personal.surname
    val email: TextRequisite get() = personal.email
    val emailSubscription: BooleanRequisite get() = personal.marketingNotificationsAgreed
    val birthDate: DateRequisite get() = personal.dateOfBirth
    val profilePhoto: PhotoRequisite get() = personal.selfiePhoto
    val transportType: OptionsListRequisite get() = personal.vehicleTypeId
    val recommenders: InfoRequisite get() = personal.recommendation
    val bank: OptionsListRequisite get() = personal.bankId
    val bankAccountType: OptionsListRequisite get() = personal.bankAccountType
}
