/*
 * Builds the courier registration form for one country, keeps at most one shared form per form
 * version, and persists the form's values between app runs. loadRegistrationForm reads
 * SharedPreferences and stored files into a RequestBuilder, builds an empty form through
 * createEmptyRegistrationForm, lets every field read its value back, reapplies the derived and
 * configuration params and restores the current step. saveRegistrationForm runs the reverse: it
 * copies pictures and files into a private directory, collects field values, deletes unreferenced
 * files and writes the preferences. resetForm wipes both stores and publishes a fresh form.
 * Storage work runs on Schedulers.io().
 */
package com.zenberel.delivery.model.registration.form

import abtesting.AbTestingProvider
import addresscatalog.AddressCatalogProvider
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackageBrazil
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationImage
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.fields.AccountStatusPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.AddressCatalogField
import com.zenberel.delivery.model.registration.form.items.fields.AddressConfirmationBackPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.AddressConfirmationFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.AddressConfirmationPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountOwnerField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountTypeField
import com.zenberel.delivery.model.registration.form.items.fields.BankIdField
import com.zenberel.delivery.model.registration.form.items.fields.BankStatementBackPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.BankStatementFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.model.registration.form.items.fields.BooleanRequisiteField
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.CriminalRecordPdfField
import com.zenberel.delivery.model.registration.form.items.fields.CriminalRecordPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.DrivingLicenseFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.DrivingLicensePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.FacePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.ForeignPassportPhoto1Field
import com.zenberel.delivery.model.registration.form.items.fields.ForeignPassportPhoto2Field
import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.model.registration.form.items.fields.HasBicycleField
import com.zenberel.delivery.model.registration.form.items.fields.HomeAddressField
import com.zenberel.delivery.model.registration.form.items.fields.IdentityDocumentBackPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.IdentityDocumentFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.IdentityDocumentPhotosField
import com.zenberel.delivery.model.registration.form.items.fields.NbiClearancePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.PanCardPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhoto1Field
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhoto2Field
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.items.fields.ResidenceProofPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.ResidentialAddressPdfField
import com.zenberel.delivery.model.registration.form.items.fields.TaxPlateRecordPdfField
import com.zenberel.delivery.model.registration.form.items.fields.TextRequisiteField
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.items.fields.VehicleDocumentPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.VoterIdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.structure.FileUploadField
import com.zenberel.delivery.model.registration.form.structure.RegistrationDoubleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormGroup
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormItem
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationTextField
import com.zenberel.delivery.model.registration.form.structure.TitledRegistrationField
import decor.SpaceDecor
import decor.TextDecor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.EnumMap
import java.util.UUID
import app.registration.requisites.BrazilRequisites.INSTANCE as BrazilRequisites
import app.registration.requisites.IndiaRequisites.INSTANCE as IndiaRequisites
import requisites.IndonesiaRequisites
import requisites.MalaysiaRequisites
import app.registration.requisites.MexicoRequisites.INSTANCE as MexicoRequisites
import app.registration.requisites.PersonalRequisites.INSTANCE as PersonalRequisites
import app.registration.requisites.PhilippinesRequisites.INSTANCE as PhilippinesRequisites
import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites
import app.registration.requisites.TurkeyRequisites.INSTANCE as TurkeyRequisites
import resources.Colors
import app.resources.Drawables
import resources.Strings
import ru.mibetec.base.logging.Log
import ru.mibetec.base.logging.logDebug
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.base.utils.toBag
import ru.mibetec.model.abtesting.local.RegistrationBrazilBankDetails
import ru.mibetec.model.abtesting.local.RegistrationFlowIndonesia
import ru.mibetec.model.abtesting.local.RegistrationFlowTurkey
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.region.RegionProviderContract
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec
import ru.mibetec.model.vehicle.VehicleProviderContract

/**
 * The constructor's country alone chooses the form layout in createEmptyRegistrationForm. The
 * context supplies both persistent stores: the preferences file and a directory under filesDir.
 * The provider keeps per-version state in formSubjects and loadDisposables, so one instance must
 * serve every caller for the forms to be shared.
 */
class RegistrationFormProvider(
    private val appConfigProvider: AppConfigProvider,
    private val vehicleProviderContract: VehicleProviderContract,
    private val regionProviderContract: RegionProviderContract,
    private val abTestingProvider: AbTestingProvider,
    private val addressCatalogProvider: AddressCatalogProvider,
    private val context: Context,
    val country: Country
) : RegistrationFormProvider2 {

    /**
     * V2 is returned only when the remote setting and the A/B flag are both true. For example,
     * setting true and flag false gives V1, and setting false gives V1 without reading the flag.
     * Both values are read on each call, so the answer can change between calls.
     */
    override fun getVersion(): RegistrationForm.Version {
        return if (appConfigProvider.settings.isNewRegistrationFormAvailable) {
            if (abTestingProvider.isNewRegistrationFormEnabled) RegistrationForm.Version.V2 else RegistrationForm.Version.V1
        } else {
            RegistrationForm.Version.V1
        }
    }

    /**
     * Opened on first use, which happens on the io thread inside load, save or reset. The same
     * file holds every RegistrationParam value under its paramName plus the currentStep index, and
     * clearRegistrationData empties all of it at once.
     */
    private val keyValueStorage: SharedPreferences by lazy {
        context.getSharedPreferences("registration_form_state", Context.MODE_PRIVATE)
    }

    /**
     * Only copies made by saveFile and saveImage belong here: saveRegistrationForm deletes every
     * file in this directory that the saved form does not reference. The directory is not created
     * here; saveRegistrationForm calls mkdirs before writing into it.
     */
    private val dataDirectory: File = File(context.filesDir, "registration_form_data")

    /**
     * On every configuration emission the derived params are recomputed on the main thread, so the
     * promo flag follows the latest config without reloading the form. A version whose form was
     * never loaded or reset has no value in getForm and is skipped.
     */
    init {
        appConfigProvider.configResource.observe()
            .observeOnMain()
            .subscribe {
                // All versions are walked, not only getVersion(), so a form loaded earlier under
                // the other version stays up to date as well.
                RegistrationForm.Version.values().forEach { version ->
                    getForm(version)?.let(::applyDerivedParams)
                }
            }
            .toBag()
    }

    /**
     * Хранилище для форм регистрации.
     * Каждой версии формы сопоставлен subject с формой регистрации.
     * Форма попадает в subject после загрузки (loadRegistrationForm) или сброса (resetForm).
     */
    private val formSubjects = EnumMap<RegistrationForm.Version, BehaviorSubject<RegistrationForm>>(RegistrationForm.Version::class.java)

    /**
     * Returns null when the version was never loaded or reset, while its first load is still
     * running (the subject has no value yet) and after a failed load, which removes the subject
     * from the map.
     */
    override fun getForm(version: RegistrationForm.Version): RegistrationForm? = formSubjects[version]?.value

    /**
     * Загрузка сохраненной формы регистрации.
     *
     * Последовательность загрузки:
     * - Восстановление параметров регистрации из SharedPrefs
     * - Создание пустой формы (по версии)
     * - Восстановление заполненности полей
     * - Применение параметров конфигурации и A/B тестов
     * - Восстановление текущего шага (если шаг не найден, берется последний)
     */
    override fun loadRegistrationForm(version: RegistrationForm.Version): Single<RegistrationForm> {

        // The subject is created before any load starts and is the object every caller waits on.
        // Reusing the same subject is what lets several callers for one version share a single
        // load.
        val storedForm = formSubjects.getOrPut(version) { BehaviorSubject.create() }

        // Only the first call for a version starts a load. Later calls for the same version start
        // nothing new and wait on the same subject. The disposable stays in the map after a load
        // succeeds, so a version is read from storage at most once for the life of this provider.
        // A failed load removes its subject and disposable, so the next call starts a new load.
        if (loadDisposables[version] == null) {
            // The callable body runs on the io thread once subscribeOn applies; any exception it
            // throws, including one from createEmptyRegistrationForm, goes to the error callback
            // below.
            Single
                .fromCallable {
                    logDebug("RegFormStorage") { "Loading registration form $version" }

                    // Восстанавливаем значения из SharedPrefs
                    val request = RequestBuilder()
                    // Each stored key is matched to the RegistrationParam whose paramName equals
                    // it; keys that match no param are skipped. The value is turned back into the
                    // param's type: an IMAGE entry such as "<uuid>.png" becomes a bitmap decoded
                    // from that file inside dataDirectory.
                    keyValueStorage.all.forEach { (key, value) ->
                        RegistrationParam.values().find { it.paramName == key }?.let { param ->
                            try {
                                // The try is per param. A stored value of the wrong type (a failed
                                // cast) or a missing file (the check in getStoredFile) is logged,
                                // and only that param is left out of the request; the rest are
                                // still restored and that field simply reads no value.
                                val paramValue: Any? = when (param.paramType) {
                                    ParamType.TEXT -> value as String
                                    // Unlike FILE entries, images get no existence check;
                                    // BitmapFactory.decodeFile returns null when the file is
                                    // missing or cannot be decoded.
                                    ParamType.IMAGE -> loadStoredImage(value as String)
                                    ParamType.FILE -> getStoredFile(value as String)
                                    ParamType.BOOLEAN -> value as Boolean
                                }
                                request.put(param, paramValue)
                            } catch (e: Exception) {
                                Log.e("RegFormStorage", "Failed to restore registration param ${param.paramName}", e)
                            }
                        }
                    }

                    // A form whose step was never saved starts on its first step (index 0). A
                    // saved index that no step has any more gives the last step below.
                    val currentStep = keyValueStorage.getInt("currentStep", 0)
                    // The empty form is built only after every stored param is in the request. Its
                    // fields then read from it, and only after that are the derived and config
                    // params applied, because has_bicycle depends on the restored transport
                    // choice; the params applied inside createEmptyRegistrationForm saw blank
                    // fields.
                    val form = createEmptyRegistrationForm(version)

                    // Восстанавливаем параметры регистрации
                    form.phone = request.get(RegistrationParam.PHONE) as? String
                    // A value that is missing or not a String yields null through the safe cast,
                    // leaving the form's phone or code unset.
                    form.code = request.get(RegistrationParam.CODE) as? String
                    val spec = request.get(RegistrationParam.SPEC_TRANSPORT) as? String
                    // saveRegistrationForm stores the segment as text, so it is parsed back here:
                    // "3" gives 3, while a missing or non-numeric value gives null.
                    val specSegment = (request.get(RegistrationParam.SPEC_SEGMENT) as? String)?.toIntOrNull()
                    val specExplanation = request.get(RegistrationParam.SPEC_EXPLANATION_REQUIRED) as? Boolean
                    // The spec is rebuilt only when both the transport name and the explanation
                    // flag were stored; the segment may stay null. A transport name that fromName
                    // does not recognise falls back to SMS.
                    if (spec != null && specExplanation != null) {
                        form.verificationSpec = VerificationSpec(
                            transport = ConfirmationTransport.fromName(spec) ?: ConfirmationTransport.SMS,
                            segment = specSegment,
                            shouldShowExplanationWarning = specExplanation
                        )
                    }

                    // Восстанавливаем все значения полей из шагов
                    form.steps.flatMap { it.blocks }.filterIsInstance<RegistrationField>().forEach { field ->
                        field.readFromRequest(request)
                    }

                    // Накладываем специфичные параметры
                    applyDerivedParams(form)

                    // Накладываем конфигурационные значения
                    form.applyParams(country, abTestingProvider, appConfigProvider)

                    // Восстанавливаем текущий шаг
                    form.currentStep = form.steps.find { it.index == currentStep }
                        ?: form.steps.last()

                    // The callable only returns the form; the success callback then pushes it into
                    // the subject from the io thread, so waiting callers receive it on that
                    // thread.
                    form
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ form -> storedForm.onNext(form) }, { error ->
                    formSubjects.remove(version)
                    // The subject and disposable are removed before onError, so a caller that
                    // retries as soon as it sees the error finds no entry and starts a fresh load
                    // rather than waiting on a failed subject.
                    loadDisposables.remove(version)
                    // Every caller already waiting on firstOrError of this subject receives the
                    // same error.
                    storedForm.onError(error)
                })
                .let { if (formSubjects[version] === storedForm) loadDisposables[version] = it }
        }

        // A BehaviorSubject hands over its current value at once if it has one, and otherwise
        // waits for the first onNext. So a caller gets the form from the first load, or whatever
        // resetForm pushed later, and never more than one form; a failed first load hands over its error.
        return storedForm.firstOrError()
    }

    /**
     * An entry means a load for that version has started and has not failed. Entries are removed
     * only on failure; they are never disposed, and resetForm leaves them alone, so later loads of
     * that version return whatever the subject holds.
     */
    private val loadDisposables = EnumMap<RegistrationForm.Version, Disposable>(RegistrationForm.Version::class.java)

    /**
     * Загрузка изображения из хранилища по имени файла
     */
    private fun loadStoredImage(filename: String): RegistrationImage {

        val file = File(dataDirectory, filename)
        // The bitmap is read at full size, with no decoding options.
        val image = BitmapFactory.decodeFile(file.absolutePath)

        // Keeping the file in RegistrationImage lets copyFormFilesToStorage skip rewriting it and
        // lets saveRegistrationForm store its name again.
        return RegistrationImage(image, file)
    }

    /**
     * Загрузка файла из хранилища по имени файла
     */
    private fun getStoredFile(filename: String): File {

        val file = File(dataDirectory, filename)
        // Throws IllegalStateException when the file is gone; loadRegistrationForm catches it and
        // drops only that param.
        check(file.exists()) { "File ${file.absolutePath} doesn't exist" }

        return file
    }

    /**
     * Copies the source into a new file named with a random UUID plus the source's extension, for
     * example "scan.pdf" becomes "<uuid>.pdf"; a source without a dot gives a name ending in ".".
     * The filename argument appears only in the log. The source is left untouched, and each call
     * makes a new copy.
     */
    private fun saveFile(filename: String, file: File): File {
        val storedFilename = UUID.randomUUID().toString()
        val storedFile = File(dataDirectory, "${storedFilename}.${file.extension}")
        storedFile.outputStream().use { output ->
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                // Reads up to 8192 bytes per pass and writes exactly what was read. The loop stops
                // at the first read that returns no bytes, which is -1 at end of stream. Both
                // streams are closed by use, even when a read or write throws.
                while (true) {
                    val size = input.read(buffer)
                    if(size > 0) {
                        output.write(buffer, 0, size)
                    }
                    else {
                        break
                    }
                }
            }
        }
        logDebug("RegFormStorage") { "Saving file $filename: ${storedFile.absolutePath}" }
        return storedFile
    }

    /**
     * Сохранение изображения в хранилище
     */
    private fun saveImage(filename: String, image: Bitmap): File {

        // Images are always written as PNG under a random UUID name; PNG is lossless, so the
        // quality value of 100 does not change the output. The filename argument appears only in
        // the log.
        val storedFilename = UUID.randomUUID().toString()
        val storedFile = File(dataDirectory, "${storedFilename}.png")
        storedFile.outputStream().use { output ->
            image.compress(Bitmap.CompressFormat.PNG, 100, output)
        }

        logDebug("RegFormStorage") { "Saving image $filename: ${storedFile.absolutePath}" }

        return storedFile
    }

    /**
     * Функция подстановки параметров, зависящих от значений полей и настроек:
     * - наличие промокода в настройках;
     * - наличие велосипеда доступно только курьеру, который передвигается пешком;
     * - A/B тест на документы при регистрации в Бразилии.
     */
    private fun applyDerivedParams(form: RegistrationForm) {

        // Параметр флага промо в настройках
        form.putParam("promo", appConfigProvider.config.isPromoCodeEnabled)

        // Определяем, передвигается ли курьер пешком
        val transportField = form.findField(TransportTypeField::class.java)
        // Null when the form has no transport field or no transport has been chosen yet.
        val transportCode = transportField?.transportTypeCode
        // The code is looked up in the vehicle provider's current list; if no type matches,
        // transport stays null.
        val transport = vehicleProviderContract.transportTypes.firstOrNull { it.code == transportCode }
        // Walking is false when the transport field is missing, nothing is chosen or the code is
        // unknown.
        val walking = transport?.isWalkType ?: false

        // Велосипед сохраняется только для курьера, передвигающегося пешком
        val hasBicycleField = form.findField(HasBicycleField::class.java)
        // The stored answer survives only for walkers. For example, walking with true stays true,
        // but a car with true becomes false, and switching back to walking later does not bring
        // the true back.
        hasBicycleField?.let { it.hasBicycle = walking && it.hasBicycle }

        // has_bicycle, like promo above and brazilDocuments below, is a form param that forms use
        // as a visibility key; RU V1 shows HasBicycleField only under has_bicycle, and BR V2 hides
        // its residence proof step and CNPJ field under brazilDocuments.
        form.putParam("has_bicycle", walking)

        // А/Б тест на документы при регистрации
        form.putParam("brazilDocuments", abTestingProvider.courierRegistrationPackageBrazil == CourierRegistrationPackageBrazil.CONTROL)
    }

    /**
     * On the io thread, wipes the stored prefs and files, then publishes a freshly built form,
     * creating the subject if none exists. A caller still waiting on a first load receives this
     * form. loadDisposables is untouched, so a version already loaded returns this form on its
     * next load without reading storage.
     */
    override fun resetForm(version: RegistrationForm.Version): Completable = Completable
        .fromAction {
            // Storage is cleared before the new form is built, so nothing saved earlier can reach
            // the reset form.
            clearRegistrationData()

            // Записываем сброшенную форму
            formSubjects.getOrPut(version) { BehaviorSubject.create() }
                .onNext(createEmptyRegistrationForm(version))
        }
        .subscribeOn(Schedulers.io())

    /**
     * Сохранение данных формы регистрации.
     *
     * Алгоритм сохранения:
     * - Копируем изображения и файлы полей в хранилище
     * - Копируем все значения полей в request
     * - Собираем список файлов которые используются (изображения и обычные файлы)
     * - Находим и удаляем файлы которые не используются
     * - Сохраняем в SharedPrefs значения и имена файлов
     */
    override fun saveRegistrationForm(form: RegistrationForm): Completable {
        // Runs on the io thread. Steps must stay in order: files are copied first so every image
        // field has a file, and the cleanup below can only keep files that the request already
        // references.
        return Completable
            .fromAction {
                // Создаем директорию, а то вдруг нет
                dataDirectory.mkdirs()

                // Копируем изображения и файлы в хранилище
                copyFormFilesToStorage(form)

                // Заполняем request
                val request = RequestBuilder()
                // Phone and code are stored under their own params, the ones loadRegistrationForm
                // reads back into form.phone and form.code.
                request.put(RegistrationParam.PHONE, form.phone)
                request.put(RegistrationParam.CODE, form.code)
                // Written only when a spec exists; the segment goes in as text, and loading parses
                // it back with toIntOrNull.
                form.verificationSpec?.let {
                    request.put(RegistrationParam.SPEC_TRANSPORT, it.transport.name)
                    request.put(RegistrationParam.SPEC_SEGMENT, it.segment?.toString())
                    request.put(RegistrationParam.SPEC_EXPLANATION_REQUIRED, it.shouldShowExplanationWarning)
                }
                // Each field writes its own params. After the copy step, image and file values
                // here point into dataDirectory.
                form.steps.flatMap { it.blocks }.filterIsInstance<RegistrationField>().forEach { field ->
                    field.writeToRequest(request)
                }

                // Удаляем файлы, которые больше не используются
                val files = request.params.mapNotNull { (param, value) ->
                    when (param.paramType) {
                        // An image contributes its file, and a RegistrationImage without a file
                        // contributes nothing; TEXT and BOOLEAN params give no file.
                        ParamType.IMAGE -> (value as? RegistrationImage)?.file
                        ParamType.FILE -> (value as? File)
                        else -> null
                    }
                }
                // listFiles returns null when the directory cannot be listed, and then nothing is
                // deleted. Files are matched by name only, so any copy left by an earlier save
                // that the current fields no longer reference is deleted, for example a replaced
                // photo.
                dataDirectory.listFiles()?.forEach { file ->
                    if (files.find { it.name == file.name } == null) {
                        logDebug("RegFormStorage") { "Deleting file: ${file.absolutePath}" }
                        file.delete()
                    }
                }

                // Сохраняем все значения
                val editor = keyValueStorage.edit()
                // The current step's index is stored, and loadRegistrationForm maps it back to the
                // step with that index, or to the last step if none has it.
                editor.putInt("currentStep", form.currentStep.index)
                // Each param is written under its paramName, the key that loadRegistrationForm
                // matches against.
                request.params.entries.forEach { (param, value) ->
                    val key = param.paramName
                    when (param.paramType) {
                        ParamType.TEXT -> editor.putString(key, value as String)
                        // The non-null assertions rely on copyFormFilesToStorage having given
                        // every single and double image field a stored file before the fields
                        // wrote their values.
                        ParamType.IMAGE -> editor.putString(key, (value!! as RegistrationImage).file!!.name)
                        ParamType.FILE -> editor.putString(key, (value!! as File).name)
                        ParamType.BOOLEAN -> editor.putBoolean(key, value as Boolean)
                    }
                }
                // commit writes synchronously, which is acceptable on the io thread, so the
                // Completable completes only after the preferences are written.
                editor.commit()
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Функция описывает структуру формы регистрации для страны и версии формы
     */
    private fun createEmptyRegistrationForm(version: RegistrationForm.Version): RegistrationForm {
        // The country picks the layout and, for most countries, the version picks between
        // list-based V1 and group-based V2. MY, MX and KR build the same form for both versions.
        // ID and TR delegate to helpers, where V2 also depends on an experiment.
        val registrationForm = when (country) {
            Country.RU -> when (version) {
                // V1 forms pass lists of items to fromLists, while V2 forms pass titled groups to
                // fromGroups.
                RegistrationForm.Version.V1 -> RegistrationForm.fromLists(
                    getRegionGroup() + listOf(
                        HeaderDecor(Strings.header_personal_data),
                        lastName(),
                        firstName(),
                        TextRequisiteField(RussiaRequisites.middleName, false),
                        HeaderDecor(Strings.header_birth_date),
                        BirthDateField(14, true),
                        HeaderDecor(Strings.header_email),
                        email()
                    ),
                    withVisibilityKey(
                        "citizenship",
                        listOf(HeaderDecor(Strings.header_citizenship), CitizenshipField())
                    ) + withVisibilityKey(
                        "citizenship_everyone",
                        listOf(
                            HeaderDecor(Strings.header_passport),
                            TextDecor(Strings.passport_photos_info),
                            PassportPhoto1Field(),
                            PassportPhoto2Field(isRequired = true)
                        )
                    ) + withVisibilityKey(
                        "citizenship_domestic",
                        listOf(
                            HeaderDecor(Strings.header_bank_details),
                            TextDecor(Strings.bank_details_info),
                            TextDecor(Strings.bank_details_pay_sys_info),
                            TextDecor(Strings.bank_details_account_info),
                            paySysId(),
                            paySysAccount(),
                            TextDecor(Strings.bank_details_footer)
                        )
                    ),
                    listOf(
                        HeaderDecor(Strings.header_face_photo, displayStyle = HeaderDecor.HeaderDecorDisplayStyle.WITHOUT_MARGIN),
                        FacePhotoField(
                            hintResId = 0,
                            displayStyle = RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE_CENTERED
                        )
                    ),
                    listOf(
                        HeaderDecor(Strings.header_transport_type, true),
                        TransportTypeField {
                            // When the transport changes, derived params are recomputed on every
                            // loaded version at once, so has_bicycle and the kept bicycle answer
                            // follow the new choice without waiting for a config update.
                            RegistrationForm.Version.values().forEach { formVersion ->
                                getForm(formVersion)?.let(::applyDerivedParams)
                            }
                        }
                    ) + withVisibilityKey(
                        "has_bicycle",
                        listOf(HeaderDecor(Strings.header_has_bicycle, true), HasBicycleField())
                    ) + withVisibilityKey(
                        "promo",
                        listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
                    )
                )
                // Each group here is titled, and conditionalFieldGroup or a group key hides a step
                // behind a citizenship_* key; the domestic passport, bank details and foreign
                // passport steps differ only in those keys.
                RegistrationForm.Version.V2 -> RegistrationForm.fromGroups(
                    singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
                    group(
                        Strings.step_personal_data,
                        items = listOf(
                            HeaderDecor(Strings.header_personal_data),
                            lastName(),
                            firstName(),
                            TextRequisiteField(RussiaRequisites.middleName, false)
                        ) + withVisibilityKey(
                            "promo",
                            listOf(HeaderDecor(Strings.header_step_promo_code), PromoCodeField())
                        )
                    ),
                    group(
                        Strings.step_personal_data,
                        items = listOf(
                            HeaderDecor(Strings.header_citizenship, true),
                            CitizenshipField {
                                // Changing citizenship reruns applyParams on the loaded V2 form
                                // only; it does nothing when V2 has not been loaded, and V1 is not
                                // touched.
                                getForm(RegistrationForm.Version.V2)
                                    ?.applyParams(country, abTestingProvider, appConfigProvider)
                            },
                            HeaderDecor(Strings.header_email),
                            email()
                        )
                    ),
                    fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
                    conditionalFieldGroup(
                        "citizenship_domestic",
                        PassportPhoto1Field(Strings.step_passport_title, Strings.step_passport_main_page_description)
                    ),
                    conditionalFieldGroup(
                        "citizenship_domestic",
                        PassportPhoto2Field(
                            Strings.step_passport_title,
                            Strings.step_passport_registration_page_description,
                            isRequired = true
                        )
                    ),
                    group(
                        Strings.step_bank_details,
                        "citizenship_domestic_bank_details",
                        listOf(
                            TextDecor(Strings.bank_details_step_info),
                            TextDecor(Strings.bank_details_step_warning, Colors.warning_text),
                            paySysId(),
                            paySysAccount(),
                            TextDecor(Strings.bank_details_footer)
                        )
                    ),
                    conditionalFieldGroup("citizenship_foreign", ForeignPassportPhoto1Field()),
                    conditionalFieldGroup("citizenship_foreign", ForeignPassportPhoto2Field(isRequired = false)),
                    group(
                        Strings.step_transport,
                        items = listOf(
                            TextDecor(Strings.transport_step_info),
                            HeaderDecor(Strings.header_transport_type, true),
                            TransportTypeField()
                        )
                    )
                )
            }
            // India uses one field list, with both document numbers required, in both versions; V1
            // asks for front and back address photos, and V2 asks for a single
            // AddressConfirmationPhotoField step.
            Country.IN -> when (version) {
                RegistrationForm.Version.V1 -> RegistrationForm.fromLists(
                    getRegionGroup() + listOf(
                        HeaderDecor(Strings.header_personal_data),
                        firstName(),
                        lastName(),
                        HeaderDecor(Strings.header_face_photo),
                        FacePhotoField(),
                        HeaderDecor(Strings.header_preferred_employment_type, true),
                        PreferredEmploymentTypeField(
                            listOf(PreferredEmploymentType.FULL_TIME, PreferredEmploymentType.FLEXIBLE_HOURS)
                        )
                    ) + listOf(
                        HeaderDecor(Strings.header_document_numbers, true),
                        TextRequisiteField(IndiaRequisites.aadhaarNumber, true),
                        TextRequisiteField(IndiaRequisites.panNumber, true)
                    ),
                    listOf(
                        HeaderDecor(Strings.header_address),
                        AddressConfirmationFrontPhotoField(),
                        AddressConfirmationBackPhotoField(),
                        HeaderDecor(Strings.header_identity_document),
                        PanCardPhotoField()
                    ) + withVisibilityKey(
                        "promo",
                        listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
                    ),
                    listOf(
                        SpaceDecor(16),
                        TextDecor(Strings.gst_compliance_info),
                        GstComplianceField()
                    )
                )
                RegistrationForm.Version.V2 -> RegistrationForm.fromGroups(
                    singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
                    group(
                        Strings.step_personal_info,
                        items = listOf(
                            HeaderDecor(Strings.header_personal_data),
                            firstName(),
                            lastName(),
                            HeaderDecor(Strings.header_preferred_employment_type, true),
                            PreferredEmploymentTypeField(
                                listOf(PreferredEmploymentType.FULL_TIME, PreferredEmploymentType.FLEXIBLE_HOURS)
                            )
                        ) + withVisibilityKey(
                            "promo",
                            listOf(HeaderDecor(Strings.header_step_promo_code), PromoCodeField())
                        )
                    ),
                    fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
                    fieldGroup(AddressConfirmationPhotoField()),
                    fieldGroup(PanCardPhotoField()),
                    group(
                        Strings.step_document_numbers,
                        items = listOf(
                            TextDecor(Strings.document_numbers_info),
                            TextRequisiteField(IndiaRequisites.aadhaarNumber, true),
                            TextRequisiteField(IndiaRequisites.panNumber, true)
                        )
                    ),
                    group(
                        Strings.step_gst_compliance,
                        items = listOf(
                            TextDecor(Strings.gst_compliance_info),
                            GstComplianceField()
                        )
                    )
                )
            }
            // Indonesia V1 is fixed; V2 follows the registrationFlowIndonesia experiment.
            Country.ID -> when (version) {
                RegistrationForm.Version.V1 -> getOldRegistrationFormId()
                RegistrationForm.Version.V2 -> when (abTestingProvider.registrationFlowIndonesia) {
                    RegistrationFlowIndonesia.NEW_UI_NEW_REQUISITES -> getNewRegistrationFormIdNewRequisites()
                    RegistrationFlowIndonesia.NEW_UI_OLD_REQUISITES -> getNewRegistrationFormIdOldRequisites()
                    // The control arm has no V2 form. The exception fails loadRegistrationForm,
                    // which removes the subject, or fails the resetForm Completable.
                    RegistrationFlowIndonesia.CONTROL -> throw IllegalArgumentException("unable to build form. we might break experiment")
                }
            }
            // The Malaysia form does not depend on the version; its email field is optional.
            Country.MY -> RegistrationForm.fromLists(
                getRegionGroup() + listOf(
                    HeaderDecor(Strings.header_personal_data),
                    firstName(),
                    SpaceDecor(24),
                    email(false),
                    HeaderDecor(Strings.header_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(Strings.header_identity_document),
                    TextRequisiteField(MalaysiaRequisites.identityCardNumber, true),
                    IdentityDocumentFrontPhotoField(),
                    HeaderDecor(Strings.header_bank_account),
                    BankAccountField(true, showAccountHolder = false, accountNumberLength = 20),
                    HeaderDecor(Strings.header_tax_details),
                    TextRequisiteField(MalaysiaRequisites.taxNumber, false),
                    TextRequisiteField(MalaysiaRequisites.taxpayerName, false),
                    BooleanRequisiteField(MalaysiaRequisites.isTaxExempt)
                ),
                listOf(
                    HeaderDecor(Strings.header_transport_type, true),
                    TransportTypeField(),
                    HeaderDecor(Strings.header_driving_license),
                    DrivingLicensePhotoField()
                ) + withVisibilityKey(
                    "promo",
                    listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
                )
            )
            // Philippines V1 keeps the address as three text requisites, and V2 uses the address
            // catalog field plus the street text.
            Country.PH -> when (version) {
                RegistrationForm.Version.V1 -> RegistrationForm.fromLists(
                    getRegionGroup() + listOf(
                        HeaderDecor(Strings.header_personal_data),
                        firstName(),
                        TextRequisiteField(PhilippinesRequisites.middleName, true),
                        lastName(),
                        TextRequisiteField(PhilippinesRequisites.surnameSuffix, false),
                        SpaceDecor(24),
                        email(),
                        HeaderDecor(Strings.header_face_photo),
                        FacePhotoField()
                    ),
                    listOf(
                        HeaderDecor(Strings.header_nbi_clearance),
                        NbiClearancePhotoField(),
                        HeaderDecor(Strings.header_documents),
                        TextRequisiteField(PhilippinesRequisites.taxIdNumber, true),
                        HeaderDecor(Strings.header_address),
                        TextRequisiteField(PhilippinesRequisites.homeProvince, true),
                        TextRequisiteField(PhilippinesRequisites.homeCity, true),
                        TextRequisiteField(PhilippinesRequisites.homeStreet, true)
                    ),
                    listOf(
                        HeaderDecor(Strings.header_transport_type, true),
                        TransportTypeField(),
                        HeaderDecor(Strings.header_driving_license),
                        drivingLicenseNumber(),
                        DrivingLicensePhotoField()
                    ) + withVisibilityKey(
                        "promo",
                        listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
                    )
                )
                // blockingGet waits on the calling thread until the address catalog arrives, and
                // an error from it fails the whole build; both callers of
                // createEmptyRegistrationForm run on Schedulers.io().
                RegistrationForm.Version.V2 -> RegistrationForm.fromGroups(
                    singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
                    group(
                        Strings.step_about_you,
                        items = listOf(
                            HeaderDecor(Strings.header_personal_data),
                            firstName(),
                            TextRequisiteField(PhilippinesRequisites.middleName, true),
                            lastName(),
                            TextRequisiteField(PhilippinesRequisites.surnameSuffix, false)
                        )
                    ),
                    group(
                        Strings.step_about_you,
                        items = listOf(
                            HeaderDecor(Strings.header_address),
                            AddressCatalogField(addressCatalogProvider.getAddressCatalog().blockingGet()),
                            TextRequisiteField(PhilippinesRequisites.homeStreet, true),
                            HeaderDecor(Strings.header_email),
                            email()
                        )
                    ),
                    fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
                    group(
                        Strings.step_vehicle,
                        items = listOf(
                            HeaderDecor(Strings.header_transport_type, true),
                            TransportTypeField(),
                            HeaderDecor(Strings.header_driving_license),
                            drivingLicenseNumber()
                        )
                    ),
                    fieldGroup(
                        DrivingLicensePhotoField(
                            Strings.step_driving_license_photo_title,
                            Strings.step_driving_license_photo_description
                        )
                    ),
                    fieldGroup(
                        NbiClearancePhotoField(Strings.step_nbi_clearance_title, Strings.step_nbi_clearance_description)
                    ),
                    group(
                        Strings.step_documents,
                        items = listOf(
                            HeaderDecor(Strings.header_documents),
                            TextRequisiteField(PhilippinesRequisites.taxIdNumber, false)
                        ) + withVisibilityKey(
                            "promo",
                            listOf(HeaderDecor(Strings.header_step_promo_code), PromoCodeField())
                        )
                    )
                )
            }
            // The Mexico form does not depend on the version; its voter ID validator rejects blank
            // input.
            Country.MX -> RegistrationForm.fromLists(
                getRegionGroup() + listOf(
                    HeaderDecor(Strings.header_personal_data),
                    firstName(),
                    lastName(),
                    TextRequisiteField(MexicoRequisites.motherLastName, true),
                    SpaceDecor(24),
                    email(),
                    HeaderDecor(Strings.header_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(Strings.header_voter_id),
                    TextRequisiteField(MexicoRequisites.voterIdNumber, true, validator = { it.isNotBlank() }),
                    VoterIdCardFrontPhotoField(),
                    HeaderDecor(Strings.header_curp),
                    TextRequisiteField(MexicoRequisites.curpNumber, true),
                    TextDecor(Strings.curp_info),
                    HeaderDecor(Strings.header_bank_account),
                    BankAccountField(true, showAccountHolder = false),
                    TextRequisiteField(MexicoRequisites.clabeNumber, true),
                    AccountStatusPhotoField(),
                    BankAccountOwnerField()
                ),
                listOf(
                    HeaderDecor(Strings.header_transport_type, true),
                    TransportTypeField()
                ) + withVisibilityKey(
                    "promo",
                    listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
                )
            )
            // Brazil V1 asks for all documents in one list, with the CPF and CNPJ numbers both
            // required.
            Country.BR -> when (version) {
                RegistrationForm.Version.V1 -> RegistrationForm.fromLists(
                    getRegionGroup() + listOf(
                        HeaderDecor(Strings.header_personal_data),
                        firstName(),
                        lastName(),
                        SpaceDecor(24),
                        email(),
                        HeaderDecor(Strings.header_face_photo),
                        FacePhotoField()
                    ),
                    listOf(
                        HeaderDecor(Strings.header_documents),
                        TextRequisiteField(BrazilRequisites.cpfNumber, true),
                        TextRequisiteField(BrazilRequisites.cnpjNumber, true),
                        HeaderDecor(Strings.header_identity_document),
                        IdentityDocumentFrontPhotoField(isRequired = true),
                        IdentityDocumentBackPhotoField(isRequired = true),
                        HeaderDecor(Strings.header_vehicle),
                        TextRequisiteField(BrazilRequisites.vehiclePlate, true),
                        VehicleDocumentPhotoField(),
                        HeaderDecor(Strings.header_criminal_record_certificate),
                        CriminalRecordPhotoField(isRequired = true),
                        HeaderDecor(Strings.header_proof_of_residence),
                        ResidenceProofPhotoField(Strings.proof_of_residence_title, 0, true),
                        HeaderDecor(Strings.bank_details_brazil_title),
                        BankStatementFrontPhotoField(isRequired = true),
                        BankStatementBackPhotoField(isRequired = true)
                    ),
                    listOf(
                        HeaderDecor(Strings.header_transport_type, true),
                        TransportTypeField()
                    ) + withVisibilityKey(
                        "promo",
                        listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
                    )
                )
                // V2 hides the residence proof step and the CNPJ field behind brazilDocuments,
                // which applyDerivedParams sets, and takes the bank details step from
                // getBrazilBankDetailsGroup.
                RegistrationForm.Version.V2 -> RegistrationForm.fromGroups(
                    singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
                    group(
                        Strings.step_personal_info,
                        items = listOf(
                            HeaderDecor(Strings.header_personal_data),
                            firstName(),
                            lastName(),
                            HeaderDecor(Strings.header_email),
                            email()
                        ) + withVisibilityKey(
                            "promo",
                            listOf(HeaderDecor(Strings.header_step_promo_code), PromoCodeField())
                        )
                    ),
                    fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
                    fieldGroup(IdentityDocumentPhotosField()),
                    group(
                        Strings.step_transport_and_vehicle,
                        items = listOf(
                            HeaderDecor(Strings.header_transport_type, true),
                            TransportTypeField(),
                            HeaderDecor(Strings.header_vehicle),
                            TextRequisiteField(BrazilRequisites.vehiclePlate, true)
                        )
                    ),
                    fieldGroup(VehicleDocumentPhotoField()),
                    conditionalFieldGroup(
                        "brazilDocuments",
                        ResidenceProofPhotoField(
                            Strings.step_proof_of_residence_title,
                            Strings.step_proof_of_residence_description,
                            true
                        )
                    ),
                    getBrazilBankDetailsGroup(),
                    group(
                        Strings.step_tax_documents,
                        items = listOf(
                            TextDecor(Strings.tax_documents_info),
                            HeaderDecor(Strings.header_documents),
                            TextRequisiteField(BrazilRequisites.cpfNumber, true)
                        ) + withVisibilityKey(
                            "brazilDocuments",
                            listOf(TextRequisiteField(BrazilRequisites.cnpjNumber, true))
                        )
                    )
                )
            }
            // Turkey V1 is fixed; V2 follows the registrationFlowTurkey experiment.
            Country.TR -> when (version) {
                RegistrationForm.Version.V1 -> getOldRegistrationFormTr()
                RegistrationForm.Version.V2 -> when (abTestingProvider.registrationFlowTurkey) {
                    RegistrationFlowTurkey.NEW_UI_NEW_REQUISITES -> getNewRegistrationFormTrNewRequisites()
                    RegistrationFlowTurkey.NEW_UI_OLD_REQUISITES -> getNewRegistrationFormTrOldRequisites()
                    // As for Indonesia, the control arm fails the load or the reset with this
                    // exception.
                    RegistrationFlowTurkey.CONTROL -> throw IllegalArgumentException("unable to build form. we might break experiment")
                }
            }
            // The Korea form does not depend on the version; its bank account field is passed
            // false where other countries pass true.
            Country.KR -> RegistrationForm.fromLists(
                getRegionGroup() + listOf(
                    HeaderDecor(Strings.header_personal_data),
                    firstName(),
                    lastName(),
                    HeaderDecor(Strings.header_email),
                    email(),
                    TextDecor(Strings.email_usage_info),
                    HeaderDecor(Strings.header_date_of_birth),
                    BirthDateField(19),
                    HeaderDecor(Strings.header_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(Strings.header_identity_document),
                    IdentityDocumentFrontPhotoField(Strings.identity_document_front_photo_title, isRequired = true),
                    IdentityDocumentBackPhotoField(Strings.identity_document_back_photo_title, isRequired = true),
                    HeaderDecor(Strings.header_bank_account),
                    BankAccountField(false)
                ) + withVisibilityKey(
                    "promo",
                    listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
                )
            )
        }
        // Derived and config params are applied here so that a form from resetForm is usable at
        // once; loadRegistrationForm applies both again after restoring the fields, because values
        // computed here saw empty fields.
        applyDerivedParams(registrationForm)
        registrationForm.applyParams(country, abTestingProvider, appConfigProvider)
        return registrationForm
    }

    /**
     * Used by V1 forms as the first items; V2 forms use singleItemGroup with their own
     * RegionField. Each call creates new instances, so no two forms share a field object.
     */
    private fun getRegionGroup(): List<RegistrationFormItem> = listOf(
        HeaderDecor(Strings.header_region, true),
        RegionField(null) { regionProviderContract.getRegionById(it) }
    )

    /**
     * Follows the registrationBrazilBankDetails experiment: PHOTO gives one bank statement photo
     * step, and MANUAL gives bank, branch, account number and account type inputs in one step.
     */
    private fun getBrazilBankDetailsGroup(): RegistrationFormGroup = when (abTestingProvider.registrationBrazilBankDetails) {
        RegistrationBrazilBankDetails.PHOTO -> fieldGroup(BankStatementFrontPhotoField(Strings.bank_details_brazil_title))
        RegistrationBrazilBankDetails.MANUAL -> group(
            Strings.bank_details_brazil_title,
            items = listOf(
                BankIdField(true),
                TextRequisiteField(BrazilRequisites.bankBranchNumber, true),
                TextRequisiteField(BrazilRequisites.bankAccountNumber, true),
                HeaderDecor(Strings.header_bank_account_type, true),
                BankAccountTypeField(true)
            )
        )
    }

    /**
     * Matches getNewRegistrationFormIdOldRequisites except that it has no bank account step before
     * the promo step.
     */
    private fun getNewRegistrationFormIdNewRequisites(): RegistrationForm = RegistrationForm.fromGroups(
        singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
        group(
            Strings.step_personal_data,
            items = listOf(
                HeaderDecor(Strings.header_personal_data),
                firstName(),
                HeaderDecor(Strings.header_email),
                email()
            )
        ),
        fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
        group(
            Strings.step_identity_card,
            items = listOf(
                HeaderDecor(Strings.header_identity_card_number),
                TextRequisiteField(IndonesiaRequisites.identityCardNumber, true, Strings.identity_card_number_hint)
            )
        ),
        fieldGroup(
            IdentityDocumentFrontPhotoField(Strings.step_identity_card, Strings.step_identity_card_photo_description)
        ),
        group(
            Strings.header_transport_type,
            items = listOf(
                HeaderDecor(Strings.header_transport_type, true),
                TransportTypeField()
            )
        ),
        fieldGroup(
            DrivingLicensePhotoField(
                Strings.step_sim_photo_title,
                Strings.step_sim_photo_description,
                Drawables.sim_photo_example
            )
        ),
        group(
            Strings.header_promo_code,
            "promo",
            listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
        )
    )

    /**
     * Same steps as the new-requisites form plus a bank account group, with a 20-digit account
     * number, before promo.
     */
    private fun getNewRegistrationFormIdOldRequisites(): RegistrationForm = RegistrationForm.fromGroups(
        singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
        group(
            Strings.step_personal_data,
            items = listOf(
                HeaderDecor(Strings.header_personal_data),
                firstName(),
                HeaderDecor(Strings.header_email),
                email()
            )
        ),
        fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
        group(
            Strings.step_identity_card,
            items = listOf(
                HeaderDecor(Strings.header_identity_card_number),
                TextRequisiteField(IndonesiaRequisites.identityCardNumber, true, Strings.identity_card_number_hint)
            )
        ),
        fieldGroup(
            IdentityDocumentFrontPhotoField(Strings.step_identity_card, Strings.step_identity_card_photo_description)
        ),
        group(
            Strings.header_transport_type,
            items = listOf(
                HeaderDecor(Strings.header_transport_type, true),
                TransportTypeField()
            )
        ),
        fieldGroup(
            DrivingLicensePhotoField(
                Strings.step_sim_photo_title,
                Strings.step_sim_photo_description,
                Drawables.sim_photo_example
            )
        ),
        group(
            Strings.header_bank_account,
            items = listOf(
                HeaderDecor(Strings.header_bank_account),
                BankAccountField(true, accountNumberLength = 20)
            )
        ),
        group(
            Strings.header_promo_code,
            "promo",
            listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
        )
    )

    /**
     * Compared with the old-requisites variant, adds a residential address step (three text params
     * plus HomeAddressField, which blocks on the address catalog) and moves the criminal record
     * and tax plate uploads after the driving license. The tax plate step stays behind
     * turkish_tax_plate_record.
     */
    private fun getNewRegistrationFormTrNewRequisites(): RegistrationForm = RegistrationForm.fromGroups(
        singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
        group(
            Strings.step_personal_data,
            items = listOf(
                HeaderDecor(Strings.header_personal_data),
                firstName(),
                lastName(),
                HeaderDecor(Strings.header_email),
                email()
            )
        ),
        fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
        group(
            Strings.step_personal_data,
            items = listOf(
                HeaderDecor(Strings.header_identity_document),
                TextRequisiteField(TurkeyRequisites.idCardNumber, true),
                HeaderDecor(Strings.header_iban),
                iban()
            )
        ),
        group(
            Strings.header_residential_address,
            items = listOf(
                HeaderDecor(Strings.header_residential_address),
                RegistrationTextField(
                    RegistrationParam.RESIDENTIAL_ADDRESS_VIRTUAL_CITY,
                    true,
                    hint = Strings.hint_residential_city
                ),
                RegistrationTextField(
                    RegistrationParam.RESIDENTIAL_ADDRESS_VIRTUAL_PROVINCE,
                    true,
                    hint = Strings.hint_residential_province
                ),
                RegistrationTextField(
                    RegistrationParam.RESIDENTIAL_ADDRESS_VIRTUAL_STREET,
                    true,
                    hint = Strings.hint_residential_street
                ),
                HomeAddressField(addressCatalogProvider.getAddressCatalog().blockingGet())
            )
        ),
        fileFieldGroup(ResidentialAddressPdfField()),
        group(
            Strings.header_transport_type,
            items = listOf(
                HeaderDecor(Strings.header_transport_type, true),
                TransportTypeField()
            )
        ),
        fieldGroup(DrivingLicenseFrontPhotoField()),
        fileFieldGroup(CriminalRecordPdfField()),
        fileFieldGroup(TaxPlateRecordPdfField(), "turkish_tax_plate_record"),
        group(
            Strings.header_promo_code,
            "promo",
            listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
        )
    )

    /**
     * Puts the three document uploads before the transport step and has no address text step, so
     * it never waits on the address catalog.
     */
    private fun getNewRegistrationFormTrOldRequisites(): RegistrationForm = RegistrationForm.fromGroups(
        singleItemGroup(RegionField(null) { regionProviderContract.getRegionById(it) }),
        group(
            Strings.step_personal_data,
            items = listOf(
                HeaderDecor(Strings.header_personal_data),
                firstName(),
                lastName(),
                HeaderDecor(Strings.header_email),
                email()
            )
        ),
        fieldGroup(FacePhotoField(Strings.step_face_photo_title, Strings.step_face_photo_description)),
        group(
            Strings.step_personal_data,
            items = listOf(
                HeaderDecor(Strings.header_identity_document),
                TextRequisiteField(TurkeyRequisites.idCardNumber, true),
                HeaderDecor(Strings.header_iban),
                iban()
            )
        ),
        fileFieldGroup(CriminalRecordPdfField()),
        fileFieldGroup(ResidentialAddressPdfField()),
        fileFieldGroup(TaxPlateRecordPdfField(), "turkish_tax_plate_record"),
        group(
            Strings.header_transport_type,
            items = listOf(
                HeaderDecor(Strings.header_transport_type, true),
                TransportTypeField()
            )
        ),
        fieldGroup(DrivingLicenseFrontPhotoField()),
        group(
            Strings.header_promo_code,
            "promo",
            listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
        )
    )

    /**
     * The list-based Indonesia form shared by V1, with the bank account field limited to 20
     * digits.
     */
    private fun getOldRegistrationFormId(): RegistrationForm = RegistrationForm.fromLists(
        getRegionGroup() + listOf(
            HeaderDecor(Strings.header_personal_data),
            firstName(),
            SpaceDecor(24),
            email(),
            HeaderDecor(Strings.header_face_photo),
            FacePhotoField()
        ),
        listOf(
            HeaderDecor(Strings.header_identity_document),
            TextRequisiteField(IndonesiaRequisites.identityCardNumber, true),
            IdentityDocumentFrontPhotoField(),
            HeaderDecor(Strings.header_bank_account),
            BankAccountField(true, accountNumberLength = 20)
        ),
        listOf(
            HeaderDecor(Strings.header_transport_type, true),
            TransportTypeField(),
            HeaderDecor(Strings.header_driving_license),
            DrivingLicensePhotoField()
        ) + withVisibilityKey(
            "promo",
            listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
        )
    )

    /**
     * The list-based Turkey form; unlike the V2 variants it asks for the working type, and it
     * shows the tax plate upload only under turkish_tax_plate_record.
     */
    private fun getOldRegistrationFormTr(): RegistrationForm = RegistrationForm.fromLists(
        getRegionGroup() + listOf(
            HeaderDecor(Strings.header_personal_data),
            firstName(),
            lastName(),
            SpaceDecor(24),
            email(),
            HeaderDecor(Strings.header_face_photo),
            FacePhotoField()
        ),
        listOf(
            HeaderDecor(Strings.header_identity_document),
            TextRequisiteField(TurkeyRequisites.idCardNumber, true),
            HeaderDecor(Strings.header_iban),
            iban(),
            HeaderDecor(Strings.header_criminal_record),
            CriminalRecordPdfField(),
            HeaderDecor(Strings.header_residential_address_document),
            ResidentialAddressPdfField()
        ),
        listOf(
            HeaderDecor(Strings.header_transport_type, true),
            TransportTypeField(),
            HeaderDecor(Strings.header_working_type, true),
            TurkishWorkingTypeField(),
            TextDecor(Strings.working_type_info)
        ) + withVisibilityKey(
            "turkish_tax_plate_record",
            listOf(HeaderDecor(Strings.header_tax_plate_record), TaxPlateRecordPdfField())
        ) + listOf(
            HeaderDecor(Strings.header_driving_license),
            DrivingLicenseFrontPhotoField()
        ) + withVisibilityKey(
            "promo",
            listOf(HeaderDecor(Strings.header_promo_code), PromoCodeField())
        )
    )

    /**
     * Makes every file and image referenced by the form live in dataDirectory, updating the field
     * to point at the copy. It runs before values are written, so the request and the cleanup both
     * see the stored copies.
     */
    private fun copyFormFilesToStorage(form: RegistrationForm) {
        // Only fields found in step blocks are handled. A field is handled by the first branch it
        // matches, so a FileUploadField is never treated as an image field.
        form.steps.flatMap { it.blocks }.filterIsInstance<RegistrationField>().forEach { field ->
            when(field) {
                is FileUploadField -> field.file?.let { sourceFile ->
                    val dir = sourceFile.parentFile?.absolutePath
                    // Paths are compared as strings. A file already inside dataDirectory is kept
                    // as is, so repeated saves do not make new copies.
                    if(dir != dataDirectory.absolutePath) {
                        // The field now points at the copy, so its stored name survives the
                        // cleanup and loadRegistrationForm can find it.
                        field.file = saveFile(field.param.name, sourceFile)
                    }
                }
                is RegistrationSingleImageField -> field.image?.let registrationImage@ { registrationImage ->
                    // Если объект RegistrationImage ссылается на файл, то ничего не делаем
                    if (registrationImage.file != null) return@registrationImage

                    // Иначе сохраняем изображение в хранилище
                    val file = saveImage(field.param.name, registrationImage.image)

                    // Изменяем ссылку в текущей форме
                    field.image = RegistrationImage(registrationImage.image, file)
                }
                is RegistrationDoubleImageField -> {
                    // Each image of a double field is saved separately; for example, if image1
                    // already has a file and image2 is a fresh bitmap, only image2 is written.
                    field.image1?.let registrationImage@ { registrationImage ->
                        // Если объект RegistrationImage ссылается на файл, то ничего не делаем
                        if (registrationImage.file != null) return@registrationImage

                        // Иначе сохраняем изображение в хранилище
                        val file = saveImage(field.param1.name, registrationImage.image)

                        // Изменяем ссылку в текущей форме
                        field.image1 = RegistrationImage(registrationImage.image, file)
                    }
                    // Same rule as image1: only a bitmap with no file is written and then
                    // reattached together with its new file.
                    field.image2?.let registrationImage@ { registrationImage ->
                        // Если объект RegistrationImage ссылается на файл, то ничего не делаем
                        if (registrationImage.file != null) return@registrationImage

                        // Иначе сохраняем изображение в хранилище
                        val file = saveImage(field.param2.name, registrationImage.image)

                        // Изменяем ссылку в текущей форме
                        field.image2 = RegistrationImage(registrationImage.image, file)
                    }
                }
            }
        }
    }

    /**
     * Удаление всех сохраненных данных из формы регистрации.
     *
     * Очистка SharedPrefs.
     * Рекурсивное удаление всех файлов в папке хранилища.
     */
    private fun clearRegistrationData() {
        logDebug("RegFormStorage") { "Clearing all registration data" }
        // commit clears the prefs synchronously, so the empty form that resetForm builds next
        // cannot be mixed with old values.
        keyValueStorage.edit().clear().commit()
        // The directory itself is removed along with its contents; saveRegistrationForm recreates
        // it with mkdirs.
        dataDirectory.deleteRecursively()
    }

    /**
     * Helpers return new objects on every call, which matters because withVisibilityKey mutates
     * the items it is given.
     */
    companion object {

        /**
         * A group with no title by default, used for the opening region step of V2 forms.
         */
        private fun singleItemGroup(item: RegistrationFormItem, title: Int = 0) =
            RegistrationFormGroup(title, items = listOf(item))

        /**
         * The surname requisite; required unless false is passed.
         */
        private fun lastName(required: Boolean = true) =
            TextRequisiteField(PersonalRequisites.surname, required)

        // Проставляет всем элементам ключ параметра, от которого зависит их видимость
        private fun withVisibilityKey(key: String, items: List<RegistrationFormItem>): List<RegistrationFormItem> {
            // Sets the key on each item in place and returns the same list, so callers pass
            // freshly created items; an item shared between lists would take the last key set.
            for (item in items) {
                item.visibilityKey = key
            }
            return items
        }

        /**
         * Driving licence number; the validator rejects empty or whitespace-only input.
         */
        private fun drivingLicenseNumber() =
            TextRequisiteField(PhilippinesRequisites.drivingLicenseNumber, true, validator = { it.isNotBlank() })

        /**
         * The only email check is that the text contains '@', for example "a@b" passes and "ab"
         * fails.
         */
        private fun email(required: Boolean = true) =
            TextRequisiteField(PersonalRequisites.email, required, validator = { it.contains('@') })

        /**
         * The step's title comes from the upload field; an optional key hides the whole step.
         */
        private fun fileFieldGroup(field: FileUploadField, visibilityKey: String? = null) =
            RegistrationFormGroup(field.title, visibilityKey, listOf(field))

        /**
         * The formatter strips spaces and uppercases, for example "tr12 3456" becomes "TR123456".
         */
        private fun iban() =
            TextRequisiteField(TurkeyRequisites.ibanNumber, true, formatter = { it.replace(" ", "").uppercase() })

        /**
         * Plain group factory; visibilityKey defaults to null so callers can pass items by name.
         */
        private fun group(title: Int, visibilityKey: String? = null, items: List<RegistrationFormItem>) =
            RegistrationFormGroup(title, visibilityKey, items)

        /**
         * The given-name requisite; required unless false is passed.
         */
        private fun firstName(required: Boolean = true) =
            TextRequisiteField(PersonalRequisites.name, required)

        /**
         * The formatter keeps digits only, for example "40-81 7" becomes "40817"; the validator
         * accepts only digits, and an empty value passes because all is true for empty text. The
         * field is optional.
         */
        private fun paySysAccount() =
            TextRequisiteField(
                RussiaRequisites.paysysAccount,
                false,
                formatter = { it.filter { char -> char.isDigit() } },
                validator = { it.all { char -> char.isDigit() } }
            )

        /**
         * Optional; the validator accepts only digits, so empty input passes as well.
         */
        private fun paySysId() =
            TextRequisiteField(RussiaRequisites.paysysId, false, validator = { it.all { char -> char.isDigit() } })

        /**
         * One-field step titled by the field itself.
         */
        private fun fieldGroup(field: TitledRegistrationField) =
            RegistrationFormGroup(field.title, items = listOf(field))

        /**
         * Like fieldGroup, but the step is shown only under the given visibility key.
         */
        private fun conditionalFieldGroup(visibilityKey: String, field: TitledRegistrationField) =
            RegistrationFormGroup(field.title, visibilityKey, listOf(field))
    }
}
