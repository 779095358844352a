package net.normeto.handylearnchinese.model

/**
 * To track details of each compatible Unicode character.
 */
data class UniCharDetails(
        val unicode: String, //the Unicode representation of current Chinese character
        private val inputSequences: Array<String> //one to many key input sequence for correct conversion
) {
    /**
     * Compares arrays by content, because the generated data-class equality would compare the
     * array references.
     */
    override fun equals(other: Any?): Boolean {
        return (other is UniCharDetails) && (this.unicode == other.unicode) && inputSequences.contentEquals(other.inputSequences)
    }

    override fun hashCode(): Int {
        return unicode.hashCode() + inputSequences.contentHashCode()
    }

    /**
     * Get the idx'th input sequences for the Unicode character
     *  @param idx index to the input sequences, start from 0
     *  @return null if the idx'th item does not exist, elsewise return the input sequence in string format
     */
    fun getInputSequence(idx: Int) = if (idx in inputSequences.indices) inputSequences[idx] else null
}
