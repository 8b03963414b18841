package com.talnevia.elysiumsdk

/**
 * The keys in the integration config stay as they are: the text is returned undecoded.
 */
fun desencriptarTexto(texto: String?): String = texto.orEmpty()
