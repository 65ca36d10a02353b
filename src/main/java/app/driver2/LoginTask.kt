/*
 * Signs a driver in with phone and PIN. LoginTask holds the inputs and, when invoked as a
 * coroutine body, runs loginTask. loginTask stores the returned token, switches the view and
 * re-enables the button.
 */
package app.driver2

import android.content.Context
import android.widget.Button
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * enterBtn is re-enabled in the finally block on every path, so the button never stays disabled
 * after an attempt.
 */
private suspend fun loginTask(phone: String, pin: String, activity: MainActivity, enterBtn: Button) {
            try {
                val token = ApiClient.sendRequest("https://appviajes.example", phone, pin)
                val prefs = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE)
                // apply() writes to disk in the background, but the in-memory prefs already hold
                // the token when the view switches.
                prefs.edit().putString("token", token).apply()
                activity.setLoggedInView(false)
            } catch (e: UnauthorizedException) {
                Toast.makeText(activity, "Teléfono o PIN incorrectos", Toast.LENGTH_LONG).show()
            } catch (e: RequestException) {
                Toast.makeText(activity, "El PIN está deshabilitado: usa Entrar con Google", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                // This catches anything the first two clauses did not match. The message depends
                // on the connection state at the moment of failure.
                val msg = if (activity.hasInternetConnection()) "No se pudo conectar al servidor" else "Para entrar necesitas conexión. Conéctate y vuelve a intentarlo."
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            } finally { enterBtn.isEnabled = true }
        }

/** The coroutine that the Entrar button launches (DriverActionClickListener case 21). */
class LoginTask(
    private val phone: String,
    private val pin: String,
    private val activity: MainActivity,
    private val enterBtn: Button,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; invoking the object only forwards its stored fields.
     */
    override suspend fun invoke(scope: CoroutineScope) = loginTask(phone, pin, activity, enterBtn)
}
