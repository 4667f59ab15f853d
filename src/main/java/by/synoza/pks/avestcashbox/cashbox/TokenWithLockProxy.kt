/*
 * Serialises every call on a fiscal software token through one lock, so threads sharing the proxy
 * never reach the wrapped token at the same time. Each override takes the lock, forwards the same
 * arguments to the wrapped token and hands back its result or exception unchanged. At construction
 * the proxy also uses reflection to pull the HID token object out of the wrapped instance. Because
 * the lock is reentrant, a thread that already holds it can enter another proxied method without
 * blocking itself.
 */
package by.synoza.pks.avestcashbox.cashbox

import by.peltelin.fiscal.hidapi.token.IHidFiscalToken
import by.peltelin.softwarecashdesk.event.DeviceEvent
import by.peltelin.softwarecashdesk.event.SignedEvent
import by.peltelin.softwarecashdesk.fiscaltoken.Amount
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocument
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalDocumentTicket
import by.peltelin.softwarecashdesk.fiscaltoken.FiscalSoftwareToken
import by.peltelin.softwarecashdesk.fiscaltoken.TokenAuthorizationException
import by.peltelin.softwarecashdesk.fiscaltoken.TokenCurrencyRate
import by.peltelin.softwarecashdesk.fiscaltoken.TokenDeviceInfo
import by.peltelin.softwarecashdesk.fiscaltoken.TokenException
import by.peltelin.softwarecashdesk.fiscaltoken.TokenRegistrationInfo
import by.peltelin.softwarecashdesk.fiscaltoken.UnpluggedTokenException
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Cheque
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Deposit
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.MoneyBack
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Rollback
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Sale
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.Withdraw
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.XReport
import by.peltelin.softwarecashdesk.fiscaltoken.cheque.ZReport
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSync
import by.peltelin.softwarecashdesk.fiscaltoken.time.TimeSyncTicket

import java.io.IOException
import java.math.BigDecimal
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Implements the same interface it wraps, so callers can swap it in wherever a FiscalSoftwareToken
 * is expected. Only calls routed through this proxy take the lock; code that keeps its own
 * reference to fiscalToken bypasses it.
 */
class TokenWithLockProxy(
        val fiscalToken: FiscalSoftwareToken
): FiscalSoftwareToken {
    /**
     * Runs during construction, so building the proxy fails with IllegalStateException when the
     * wrapped class has no matching field. It uses only fiscalToken, which is set before any
     * property initializer runs, so its position above lock is harmless.
     */
    private val token = fiscalToken.getHidToken()

    /**
     * One lock per proxy instance: two proxies around the same token do not exclude each other.
     */
    private val lock = ReentrantLock()

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun acceptTicket(ticket: FiscalDocumentTicket?): Boolean {
        // withLock unlocks in a finally block, so the lock is released even when the delegate
        // throws. The return inside the inline lambda leaves acceptTicket itself, after the
        // unlock.
        lock.withLock {
            return fiscalToken.acceptTicket(ticket)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun acceptTimeSyncTicket(ticket: TimeSyncTicket?): Boolean {
        lock.withLock {
            return fiscalToken.acceptTimeSyncTicket(ticket)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun changePinCode(code: String?) {
        lock.withLock {
            fiscalToken.changePinCode(code)
        }
    }

    /**
     * Closing goes through the lock like any other call, so it waits for an operation in progress
     * on another thread before closing the token.
     */
    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun close() {
        lock.withLock {
            fiscalToken.close()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun closeShift(dateTime: Date?): ZReport {
        lock.withLock {
            return fiscalToken.closeShift(dateTime)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun createDeposit(header: Cheque.Header?): Deposit {
        lock.withLock {
            return fiscalToken.createDeposit(header)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun createMoneyBack(header: Cheque.Header?): MoneyBack {
        lock.withLock {
            return fiscalToken.createMoneyBack(header)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun createRollback(header: Cheque.Header?): Rollback {
        lock.withLock {
            return fiscalToken.createRollback(header)
        }
    }

    /**
     * Only creating the Sale is guarded. Whatever the caller later does with the returned object
     * happens outside this lock unless it goes back through the proxy.
     */
    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun createSale(header: Cheque.Header?): Sale {
        lock.withLock {
            return fiscalToken.createSale(header)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun createWithdraw(header: Cheque.Header?): Withdraw {
        lock.withLock {
            return fiscalToken.createWithdraw(header)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun generateTimeSyncRequest(): TimeSync {
        lock.withLock {
            return fiscalToken.generateTimeSyncRequest()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getCashIn(currency: String?): Amount {
        lock.withLock {
            return fiscalToken.getCashIn(currency)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getCurrencyRate(currency: String?): TokenCurrencyRate {
        lock.withLock {
            return fiscalToken.getCurrencyRate(currency)
        }
    }

    override fun getDeviceInfo(): TokenDeviceInfo {
        lock.withLock {
            return fiscalToken.getDeviceInfo()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getDocumentsCount(): Int {
        lock.withLock {
            return fiscalToken.getDocumentsCount()
        }
    }

    /**
     * The lock covers only obtaining the Enumeration. Iterating it happens after withLock has
     * returned, so element reads are not serialised with other proxied calls.
     */
    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getFiscalDocuments(): Enumeration<FiscalDocument> {
        lock.withLock {
            return fiscalToken.getFiscalDocuments()
        }
    }

    // Reads the private "token" field of the wrapped token implementation via reflection.
    fun FiscalSoftwareToken.getHidToken(): IHidFiscalToken {
        // declaredFields covers only fields declared directly on the runtime class, not ones
        // inherited from superclasses. A wrapped subclass whose token field lives in a parent
        // class therefore ends up in the exception.
        return this::class.java.declaredFields.find{
            // Both checks must hold. The type test is exact equality, so a field declared with a
            // subtype or supertype of IHidFiscalToken is not matched.
            it.name == "token" && it.type == IHidFiscalToken::class.java
        }?.let {
            // Lifts the access check so a private field can be read. Without it, get would throw
            // IllegalAccessException for a non-public field.
            it.isAccessible = true
            // The cast cannot fail for a non-null value because the field's declared type was just
            // checked. A field holding null, though, makes the non-null cast throw.
            it.get(this) as IHidFiscalToken
        }?: throw IllegalStateException(
                "Can't get HidFiscalToken from class ")
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getIncomeBalance(): List<Amount> {
        lock.withLock {
            return fiscalToken.getIncomeBalance()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getNextChequeNumber(): Long {
        lock.withLock {
            return fiscalToken.getNextChequeNumber()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getSignCounter(): Long {
        lock.withLock {
            return fiscalToken.getSignCounter()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getTokenRegistrationInfo(): TokenRegistrationInfo {
        lock.withLock {
            return fiscalToken.getTokenRegistrationInfo()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getXReport(): XReport {
        lock.withLock {
            return fiscalToken.getXReport()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun isShiftOpened(): Boolean {
        lock.withLock {
            return fiscalToken.isShiftOpened()
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun logOut() {
        lock.withLock {
            fiscalToken.logOut()
        }
    }

    /**
     * The date and rates list are forwarded as they are. A caller that changes the rates list from
     * another thread while this runs is not protected by the lock.
     */
    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun openShift(unp: Long, cashRegisterId: Long, openShiftDate: Date?, rates: MutableList<TokenCurrencyRate>?) {
        lock.withLock {
            fiscalToken.openShift(unp, cashRegisterId, openShiftDate, rates)
        }
    }

    /**
     * TokenAuthorizationException, declared only on the two auth methods, propagates after the
     * lock is released, so a failed PIN attempt does not block other threads.
     */
    @Throws(TokenAuthorizationException::class, TokenException::class, UnpluggedTokenException::class,
            IOException::class)
    override fun pinCodeAuth(pinCode: String?) {
        lock.withLock {
            fiscalToken.pinCodeAuth(pinCode)
        }
    }

    @Throws(TokenAuthorizationException::class, TokenException::class, UnpluggedTokenException::class,
            IOException::class)
    override fun pukCodeAuth(pukCode: String?) {
        lock.withLock {
            fiscalToken.pukCodeAuth(pukCode)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun registerCheque(cheque: Cheque?): String {
        lock.withLock {
            return fiscalToken.registerCheque(cheque)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun registerSalesCancellation(price: Amount?, quantity: Int, sum: BigDecimal?) {
        lock.withLock {
            fiscalToken.registerSalesCancellation(price, quantity, sum)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun registerSalesCorrection(sum: BigDecimal?) {
        lock.withLock {
            fiscalToken.registerSalesCorrection(sum)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun setLabel(label: String?) {
        lock.withLock {
            fiscalToken.setLabel(label)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun sign(input: ByteArray?): ByteArray {
        lock.withLock {
            return fiscalToken.sign(input)
        }
    }

    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun signEvent(event: DeviceEvent?): SignedEvent {
        lock.withLock {
            return fiscalToken.signEvent(event)
        }
    }

    /**
     * Unlike the Enumeration overload, this returns a list produced entirely while the lock is
     * held, so the documents are fetched before any other proxied call can run.
     */
    @Throws(TokenException::class, UnpluggedTokenException::class, IOException::class)
    override fun getFiscalDocuments(count: Int): MutableList<FiscalDocument> {
        lock.withLock {
            return fiscalToken.getFiscalDocuments(count)
        }
    }
}
